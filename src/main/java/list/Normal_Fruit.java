package list;

import base.Fruits;
import base.LoadAssets;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;

/**
 * A fruit or item that flies along an elliptical path, drawn from one or two model instances and
 * hit-tested with a 2D polygon built from its scaled bounding box.
 */
public class Normal_Fruit {

    public Vector3 scaledSize, dimension, pos, translatedPosition;
    public ModelInstance fruit;
    public ArrayList<ModelInstance> instances;
    /**
     * Unit square as x,y pairs; the constructor scales these in place, and each instance gets its
     * own copy from the field initializer.
     */
    float[] vertices = {0, 0, 0, 1, 1, 1, 1, 0};
    public Polygon polygon;
    public float angleX, angleY, angleZ, scale, angle;
    public float depth;
    public BoundingBox box;
    public int path, type;
    float radiusX, radiusY;

    // path: jumping path (0 = cos, 1 = -cos), type: fruit or item 0-12
    public Normal_Fruit(LoadAssets loadAssets, int type, float a, float b, int path){
        radiusX = a;
        radiusY = b;
        this.type = type;
        this.path = path;

        /** init random rotation for a certain fruit*/
        angleX = MathUtils.random(0f, 1f);
        // Values are continuous in 0 to 1, so the all-zero check below seldom fires.
        angleY = MathUtils.random(0f, 1f);
        angleZ = MathUtils.random(0f, 1f);
        depth = MathUtils.random(-2f, 2f);
        /** if all 3 angles are 0, set one so the rotation axis is not zero*/
        if(angleX == 0 && angleY == 0 && angleZ == 0) angleY = 1f;

        instances = new ArrayList<ModelInstance>();
        box = new BoundingBox();
        scaledSize = new Vector3();
        dimension = new Vector3();
        translatedPosition = new Vector3();
        pos = new Vector3();

        // scale to fit the game, depend on each fruit
        fruit = getModelInstance(type, loadAssets);
        // calculate the boundingBox and its dimension
        fruit.calculateBoundingBox(box);

        // obj Strawberry will be separated to 2 obj, type == strawberry
        if(type == Fruits.STRAWBERRY){
            // draw strawbery part
            ModelInstance strawberry = new ModelInstance(fruit.model, "berry");
            strawberry.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            instances.add(strawberry);

            // draw leaf part
            ModelInstance leaf = new ModelInstance(fruit.model, "leaf");
            leaf.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
            instances.add(leaf);
        }
        else
            instances.add(fruit);

        // set dimension of boundingbox
        dimension.set(box.getWidth(), box.getHeight(), box.getDepth());
        // scaledSize and dimension become the same vector, so the scale on the next line
        // changes both.
        scaledSize = dimension;
        // scale was set as a side effect of getModelInstance, which must run before this line.
        scaledSize.scl(scale);


        if(type == Fruits.BANANA){// make polygon of banana different the others
            for(int i = 0; i < vertices.length; i ++){
                if(i % 2 == 0){
                    // Banana hitbox is stretched more: a scaled box of 0.4 by 0.2 gives a polygon
                    // of 0.72 by 0.28.
                    vertices [i] = vertices[i] * scaledSize.x * 1.8f;
                }else{
                    vertices[i] = vertices[i] * scaledSize.y * 1.4f;
                }
            }
            polygon = new Polygon(vertices);
        }
        else {

            for (int i = 0; i < vertices.length; i++) {
                if (i % 2 == 0) {
                    vertices[i] = vertices[i] * scaledSize.x * 1.2f;
                } else {
                    vertices[i] = vertices[i] * scaledSize.y * 1.2f;
                }
            }
            polygon = new Polygon(vertices);
        }

        // Rotation pivot is half the scaled box, not half the enlarged polygon.
        polygon.setOrigin(scaledSize.x / 2.0f, scaledSize.y / 2.0f);
    }

    /**
     * Only types 0 to 12 are mapped; any other type returns null and leaves scale unchanged.
     */
    private ModelInstance getModelInstance(int type, LoadAssets loadAssets){
        ModelInstance fruit = null;

        switch (type){
            case Fruits.WATERMELON:
                fruit = loadAssets.waterMelon;
                scale = 1.5f;
                break;
            case Fruits.PEAR:
                fruit = loadAssets.pear;
                scale = 0.4f;
                break;
            case Fruits.STRAWBERRY:
                fruit = loadAssets.strawberry;
                scale = 1.3f;
                break;
            case Fruits.LEMON:
                fruit = loadAssets.lemon;
                scale = 0.3f;
                break;
            case Fruits.ORANGE:
                fruit = loadAssets.orange;
                scale = 0.4f;
                break;
            case Fruits.BANANA:
                fruit = loadAssets.banana;
                scale = 0.2f;
                // Runs after the constructor picked random angles, so the banana turns about X
                // only.
                angleZ = 0f;
                angleY = 0f;

                break;
            case Fruits.APPLE:
                fruit = loadAssets.apple;
                scale = 0.7f;
                break;
            case Fruits.KIWI:
                fruit = loadAssets.kiwi;
                scale = 0.3f;
                break;
            case Fruits.COCONUT:
                fruit = loadAssets.coconut;
                scale = 0.3f;
                break;
            case Fruits.WATCHADD:
                fruit = loadAssets.watchAdd;
                scale = 0.45f;
                break;
            case Fruits.WATCHSUB:
                fruit = loadAssets.watchSub;
                scale = 0.45f;
                break;
            case Fruits.KNIFE:
                fruit = loadAssets.knife;
                scale = 2.5f;
                break;
            case Fruits.HEART:
                fruit = loadAssets.heart;
                scale = 1.7f;
                break;
        }
        return fruit;
    }

    /** update new position of the fruit when running in the screen*/
    public void updateFruitsPosition(){
        // switch for jumping type
        switch (path){
            // cos(angle) function
            case 0:
                // The factor converts degrees to radians; x = radiusX cos, y = radiusY sin traces an
                // ellipse, so at 90 degrees the point is (0, radiusY).
                translatedPosition.x = (float)(radiusX * Math.cos(angle * MathUtils.degreesToRadians));
                translatedPosition.y = (float)(radiusY * Math.sin(angle * MathUtils.degreesToRadians));

                // Knife laps in 240 calls, other types in 300.
                if(type == Fruits.KNIFE) // run velocity for a knife obj
                    angle += 1.5f;
                else
                    angle += 1.2f;

                break;
            // -cos(angle) function
            case 1:
                // Same ellipse mirrored in x.
                translatedPosition.x = (float)(-radiusX * Math.cos( (angle * MathUtils.PI) / 180));
                translatedPosition.y = (float)(radiusY * Math.sin( (angle * MathUtils.PI) / 180));

                if(type == Fruits.KNIFE)
                    angle += 1.5f;
                else
                    angle += 1.2f;
                break;
        }
        // Angle only grows, so this keeps it in 0 to 360; a path other than 0 or 1 leaves both
        // angle and translatedPosition unchanged.
        angle %= 360;
    }

    public void updatePolygonPosition(){
        fruit.transform.getTranslation(pos);

        // Maps path space to polygon space and centres the box: path (150, 400) with a 0.6 box
        // gives (9.7, -2.3).
        polygon.setPosition(translatedPosition.x / 15.0f - scaledSize.x / 2,
                translatedPosition.y / 400.0f - 3  - scaledSize.y / 2);
    }


}
