/*
 * Holds one difficulty name, which stays null until setDifficultyName is called.
 */
package app.result;

/**
 * 难度
 */
public class Difficulty {
    private String difficultyName;

    public String getDifficultyName() {
        return difficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }
}
