package javafxapplication01;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ids of the levels won, one a line in a plain text file in the user's home directory.
 */
public class SaveData {
    private static List<String> wonLevels = new ArrayList<>();

    private static Path getSavePath() {
        return Paths.get(System.getProperty("user.home"), ".javapuzzleball");
    }

    //Reads the won levels; none if there is no file yet
    public static void loadSaveData() {
        wonLevels.clear();
        try {
            if(Files.exists(getSavePath()))
                wonLevels.addAll(Files.readAllLines(getSavePath()));
        } catch (IOException ex) {
            Logger.getLogger(SaveData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static boolean getIsWon(String levelId) {
        return wonLevels.contains(levelId);
    }

    public static void addWonLevel(String levelId) {
        if(!wonLevels.contains(levelId)) {
            wonLevels.add(levelId);
            writeSaveData();
        }
    }

    //Drops the wins of one category
    public static void deleteSaveData(UIButtonEnum levelType) {
        wonLevels.removeIf(id -> id.startsWith(levelType.getCategory()));
        writeSaveData();
    }

    private static void writeSaveData() {
        try {
            Files.write(getSavePath(), wonLevels);
        } catch (IOException ex) {
            Logger.getLogger(SaveData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
