/*
 * Turns a cut fruit into separate 3D pieces and a 2D splash particle effect. The constructor picks
 * the smashed model and its scale by type, splits the model into one ModelInstance per node, and
 * loads a particle file chosen by type. Callers then advance angle with updateSmashedFruit, draw
 * the splash each frame with renderParticle, and release it with dispose. renderParticle calls
 * resetParticle once, on its first draw, and both act only on the eight types that load an effect.
 */
package list;

import base.Fruits;
import base.LoadAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class Smashed_Fruit {


    ParticleEffect effect;
    public float angle, scale;
    public Vector2 splashPos;
    public float alpha = 1f, scaleSplash =1f;
    public Vector3 position = new Vector3();
    public ArrayList<ModelInstance> smashedInstances = new ArrayList<ModelInstance>();
    public Vector3 velocity = new Vector3(0, 0 , 11);
    public int type;
    public float angleX, angleY, angleZ, depth;
    public Vector3[] piecePositions, pieceVelocities;

    ModelInstance smashedModel;

    /**
     * Holds every emitter from the loaded file, while the effect itself keeps only the first;
     * index walks this list in resetParticle.
     */
    private Array<ParticleEmitter> emitters;
    private ParticleEmitter emit;
    private int index;
    /**
     * False until the first renderParticle call, which uses it to reset the effect exactly once
     * before drawing.
     */
    boolean isDraw;

    public Smashed_Fruit(int type, Vector3 position, LoadAssets loadAssets){
        this.type = type;
        // Stores the caller's vector itself, replacing the field's initial one, so changes made
        // through either reference are shared.
        this.position = position;
        // The int overload returns 0 or 1 inclusive, so each axis component is 0 or 1, and all
        // three are 0 in one draw out of eight, which the next check catches.
        angleX = MathUtils.random(0, 1);
        angleY = MathUtils.random(0, 1);
        angleZ = MathUtils.random(0, 1);

        /** if all 3 angles are 0, set one so the rotation axis is not zero*/
        if(angleX == 0 && angleY == 0 && angleZ == 0) angleY = 1f;

        depth = MathUtils.random(1f, 2f);

        // Also sets scale; the loop below needs a non-null model, which only the nine listed types
        // give.
        smashedModel = getModelInstances(type, loadAssets);

        piecePositions = new Vector3[smashedModel.nodes.size];
        pieceVelocities = new Vector3[smashedModel.nodes.size];

        // Builds one instance per node, so a model with three nodes yields three pieces and three
        // velocity slots, each velocity starting at zero.
        for(int i = 0; i< smashedModel.nodes.size; i++){
            String id = smashedModel.nodes.get(i).id;

            ModelInstance piece = new ModelInstance(smashedModel.model, id);

            Node node = piece.getNode(id);

            pieceVelocities[i] = new Vector3();

            // The node's global transform moves into the instance's transform, and the node's
            // local translation, scale and rotation are cleared so the placement is not applied
            // twice; each piece then moves only through its instance transform.
            piece.transform.set(node.globalTransform);
            node.translation.set(0,0,0);
            node.scale.set(1,1,1);
            node.rotation.idt();

            // Strawberry pieces get alpha blending and a cull-face attribute of 0 on every
            // material, not just the first.
            if(type == Fruits.STRAWBERRY)
            {
                for(int j = 0; j< piece.materials.size; j++){
                    Material mat = piece.materials.get(j);
                    mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA), IntAttribute.createCullFace(0));
                }
            }

            this.smashedInstances.add(piece);
        }

        // Banana gets no effect, leaving effect and emitters null. Each loaded effect keeps every
        // emitter in emitters but leaves only the first one active.
        switch (type){

            case Fruits.WATERMELON:
            case Fruits.STRAWBERRY:
            case Fruits.APPLE:
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("assets/particle/common.p") ,Gdx.files.internal("assets/particle"));
                emitters = new Array<ParticleEmitter>(effect.getEmitters());
                effect.getEmitters().clear();
                effect.getEmitters().add(emitters.get(0));
                break;
            case Fruits.PEAR:
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("assets/particle/pear.p") ,Gdx.files.internal("assets/particle"));
                emitters = new Array<ParticleEmitter>(effect.getEmitters());
                effect.getEmitters().clear();
                effect.getEmitters().add(emitters.get(0));
                break;
            case Fruits.LEMON:
            case Fruits.KIWI:
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("assets/particle/lemon.p") ,Gdx.files.internal("assets/particle"));
                emitters = new Array<ParticleEmitter>(effect.getEmitters());
                effect.getEmitters().clear();
                effect.getEmitters().add(emitters.get(0));
                break;
            case Fruits.ORANGE:
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("assets/particle/orange.p") ,Gdx.files.internal("assets/particle"));
                emitters = new Array<ParticleEmitter>(effect.getEmitters());
                effect.getEmitters().clear();
                effect.getEmitters().add(emitters.get(0));
                break;
            case Fruits.COCONUT:
                effect = new ParticleEffect();
                effect.load(Gdx.files.internal("assets/particle/coconut.p") ,Gdx.files.internal("assets/particle"));
                emitters = new Array<ParticleEmitter>(effect.getEmitters());
                effect.getEmitters().clear();
                effect.getEmitters().add(emitters.get(0));
                break;
        }
    }

    /**
     * Maps a type to its preloaded smashed model and sets scale as a side effect; an unlisted type
     * returns null and leaves scale unchanged.
     */
    private ModelInstance getModelInstances(int type, LoadAssets loadAssets){
        ModelInstance smashedModel = null;
        switch (type){
            case Fruits.WATERMELON:
                smashedModel = loadAssets.smashedWatermelon;
                scale = 1.45f;
                break;
            case Fruits.PEAR:
                smashedModel = loadAssets.smashedPear;
                scale = 0.4f;
                break;
            case Fruits.STRAWBERRY:
                smashedModel = loadAssets.smashedStrawberry;
                scale = 1.4f;
                break;
            case Fruits.LEMON:
                smashedModel = loadAssets.smashedLemon;
                scale = 0.3f;
                break;
            case Fruits.ORANGE:
                smashedModel = loadAssets.smashedOrange;
                scale = 0.41f;
                break;
            case Fruits.BANANA:
                smashedModel = loadAssets.smashedBanana;
                scale = 0.25f;
                break;
            case Fruits.APPLE:
                smashedModel = loadAssets.smashedApple;
                scale = 0.2f;
                break;
            case Fruits.KIWI:
                smashedModel = loadAssets.smashedKiwi;
                scale = 0.3f;
                break;
            case Fruits.COCONUT:
                smashedModel = loadAssets.smashedCoconut;
                scale = 0.15f;
                break;
        }
        return smashedModel;
    }

    /**
     * Adds one degree per call with no modulo, so angle keeps growing for as long as the pieces
     * are updated.
     */
    public void updateSmashedFruit(){
        angle += 1f;
    }

    /**
     * pos is in the sprite batch's coordinates; the effect advances by the frame's delta time, so
     * its speed follows real time rather than the number of calls.
     */
    public void renderParticle(SpriteBatch batch, Vector2 pos){
        if(type == Fruits.WATERMELON
                || type == Fruits.STRAWBERRY
                || type == Fruits.LEMON
                || type == Fruits.ORANGE
                || type == Fruits.PEAR
                || type == Fruits.APPLE
                || type == Fruits.KIWI
                || type == Fruits.COCONUT){

            effect.setPosition(pos.x, pos.y);
            // Runs resetParticle only on the first call, so the splash restarts once with fresh
            // random values and then plays on.
            if(!isDraw) resetParticle();
            isDraw = true;
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }

    /** Releases the splash effect's textures; banana has none. */
    public void dispose(){
        if(effect != null) effect.dispose();
    }

    /**
     * Gives the active emitter new random limits and restarts it; the type check matches
     * renderParticle, so banana never reaches the null emitters list.
     */
    public void resetParticle(){
        if(type == Fruits.WATERMELON || type == Fruits.ORANGE || type == Fruits.LEMON
                || type == Fruits.PEAR || type == Fruits.STRAWBERRY
                || type == Fruits.APPLE || type == Fruits.KIWI || type == Fruits.COCONUT) {
            // index cycles through all emitters and wraps to zero, e.g. with three emitters it
            // goes 0, 1, 2, 0.
            emit = emitters.get(index);
            index = (index + 1) % emitters.size;
            emit = effect.getEmitters().first();
            // The upper bound of the y scale is drawn from 5 to 8 and that of the rotation from
            // -180 to 360 on each reset, so every splash looks different.
            emit.getYScale().setHigh(MathUtils.random(5.0f, 8.0f));
            emit.getRotation().setHigh(MathUtils.random(-180.0f, 360.0f));
            emit.reset();
        }
    }
}
