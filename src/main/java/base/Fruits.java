/*
 * Integer IDs for the fruit kinds and extra items (watches, knife, heart), plus the model file
 * names for whole and smashed models.
 */
package base;

public class Fruits {

    public final static int WATERMELON = 0, PEAR = 1, STRAWBERRY = 2, LEMON = 3,
            ORANGE = 4, BANANA = 5, APPLE = 6, KIWI = 7, COCONUT = 8,KNIFE = 11,HEART=12,
            WATCHADD = 9,WATCHSUB = 10;

    /**
     * File names only; LoadAssets.loadModels prefixes each with assets/normalfruits/ before
     * queuing it.
     */
    public static final String[] FILES_MODEL_FRUITS = {"watermelon.g3db",
            "pear.g3db", "strawberry.g3db", "lemon.g3db", "apple.g3db",
            "orange.g3db", "banana.g3db","watch_add.g3db", "kiwi.g3db", "coconutnormal.g3db","watch_sub.g3db","knife.g3db","heart.g3db"};

    /**
     * LoadAssets.loadSmashedModels prefixes these with assets/smashedfruits/.
     */
    public static final String[] FILES_MODEL_SMASHED_FRUITS = {
            "watermelon_cut.g3db", "pear_cut.g3db", "strawberry_cut.g3db",
            "applecrack.g3db", "lemon_cut.g3db", "orange_cut.g3db",
            "kiwicrack.g3db", "banana_cut.g3db", "coconutcrack.g3db"};
}
