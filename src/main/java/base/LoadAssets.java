/*
 * Wraps a shared AssetManager to queue the whole-fruit, item and smashed-fruit 3D models, then
 * turns the loaded models into public ModelInstance fields and sets blending on each one's first
 * material. The order matters: loadModels and loadSmashedModels queue the files, the manager must
 * then finish loading (Game.render polls update), and only after that may getModels run, since it
 * reads every model with manager.get. getModels ends by setting the flag that isInitialized
 * reports, so callers can tell when the instances exist.
 */
package base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;

public class LoadAssets {

    /**
     * Stays false until getModels has built every instance.
     */
    private boolean initialized = false;
    AssetManager manager;

    public ModelInstance waterMelon, smashedWatermelon, pear, smashedPear,
            strawberry, smashedStrawberry, lemon, smashedLemon, orange,
            smashedOrange, banana, smashedBanana, apple, smashedApple, kiwi,
            smashedKiwi, coconut, smashedCoconut,watchAdd,watchSub,knife,heart;

    public boolean isTimeMode,isClassicMode;

    public LoadAssets(AssetManager manager) {
        this.manager = manager;

    }

    public void loadSmashedModels() {

        for (String fruitsCut : Fruits.FILES_MODEL_SMASHED_FRUITS) {

            // Queued under assets/smashedfruits/; getModelInstances looks models up with the same
            // assets/ prefix, so both path strings must stay identical.
            manager.load("assets/smashedfruits/" + fruitsCut, Model.class);
        }

    }

    public void loadModels() {
        for (String fruits : Fruits.FILES_MODEL_FRUITS) {

            manager.load("assets/normalfruits/" + fruits, Model.class);
        }
    }

    /**
     * Each path is hard-coded and must match a file queued by loadModels or loadSmashedModels;
     * AssetManager.get throws for an asset that is not loaded.
     */
    public void getModels() {

        waterMelon = getModelInstances("normalfruits/watermelon.g3db");
        smashedWatermelon = getModelInstances("smashedfruits/watermelon_cut.g3db");

        pear = getModelInstances("normalfruits/pear.g3db");
        smashedPear = getModelInstances("smashedfruits/pear_cut.g3db");

        strawberry = getModelInstances("normalfruits/strawberry.g3db");
        smashedStrawberry = getModelInstances("smashedfruits/strawberry_cut.g3db");

        lemon = getModelInstances("normalfruits/lemon.g3db");
        smashedLemon = getModelInstances("smashedfruits/lemon_cut.g3db");

        orange = getModelInstances("normalfruits/orange.g3db");
        smashedOrange = getModelInstances("smashedfruits/orange_cut.g3db");

        banana = getModelInstances("normalfruits/banana.g3db");
        smashedBanana = getModelInstances("smashedfruits/banana_cut.g3db");

        apple = getModelInstances("normalfruits/apple.g3db");
        smashedApple = getModelInstances("smashedfruits/applecrack.g3db");

        kiwi = getModelInstances("normalfruits/kiwi.g3db");
        smashedKiwi = getModelInstances("smashedfruits/kiwicrack.g3db");

        coconut = getModelInstances("normalfruits/coconutnormal.g3db");
        smashedCoconut = getModelInstances("smashedfruits/coconutcrack.g3db");

        watchAdd = getModelInstances("normalfruits/watch_add.g3db");
        watchSub = getModelInstances("normalfruits/watch_sub.g3db");

        knife = getModelInstances("normalfruits/knife.g3db");

        heart = getModelInstances("normalfruits/heart.g3db");

        setInitialized(true);
    }

    /**
     * Creates a new instance from the loaded Model found under assets/ plus the given path.
     */
    private ModelInstance getModelInstances(String path) {
        ModelInstance modelInstance = new ModelInstance(manager.get("assets/"+path, Model.class));

        // Only the heart gets white specular, shininess 1 and standard alpha blending. Every other
        // model gets the same blending plus an alpha test at 0.5, which discards fragments below
        // half opacity.
        if(path.equals("normalfruits/heart.g3db"))
            modelInstance.materials.get(0).set(new ColorAttribute(ColorAttribute.createSpecular(1, 1, 1, 1)), FloatAttribute.createShininess(1f),new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
        else
        modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),FloatAttribute.createAlphaTest(0.5f));

        return modelInstance;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

}
