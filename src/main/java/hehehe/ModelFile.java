/*
 * Wraps one JSON model file under the assets folder, parsing it once when constructed and deriving
 * its id, folder and name from the file path. getParentFile resolves the model's "parent" entry to
 * a file, and may save a normalized parent back into the model file. loadBoundingBoxes reads the
 * cuboid elements of that parent, or of the model itself, into numbered zones of a group.
 */
package hehehe;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.utils.logging.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Paths;
import java.util.Iterator;

public class ModelFile {

    private File file;

    private JsonNode json;

    /**
     * Parses the file immediately, so an unreadable or malformed file makes construction fail with
     * a RuntimeException naming the path.
     */
    public ModelFile(File file) {
        this.file = file;
        try {
            json = ModelJsonUtils.createPrettyMapper().readTree(file);
        } catch (IOException e) {
            throw new RuntimeException("Error while reading the model file: " + file.getPath());
        }
    }

    public String getPath() {
        return file.getPath();
    }

    public String getModelId(){
        // Turns a path under assetsDir into an id, e.g. assetsDir + "/ns/models/chair/a.json"
        // becomes "/ns:chair/a" on a "/" system.
        return getPath()
                .replace(ModelJsonUtils.assetsDir, "")
                .replace(".json", "")
                .replace(File.separator + "models" + File.separator, ":");
    }

    public String getModelDirectory() {
        String modelPathInConfig = getModelId();
        // Keeps everything up to and including the last separator, or the namespace's ":" for a model
        // right in its models folder; with neither the result is empty.
        return modelPathInConfig.substring(0, Math.max(modelPathInConfig.lastIndexOf(File.separator), modelPathInConfig.indexOf(':')) + 1);
    }

    /**
     * Last part of the id: "/ns:chair/a" gives "a", after the last separator; "/ns:chair" has no
     * separator once the leading one is dropped, so it gives the text after the colon, "chair".
     */
    public String getModelName() {
        String modelPathInConfig = getModelId();
        if (modelPathInConfig.startsWith(File.separator)) {
            modelPathInConfig = modelPathInConfig.substring(1);
        }
        if (!modelPathInConfig.contains(File.separator)) {
            return modelPathInConfig.split(":")[1];
        } else {
            return modelPathInConfig.substring(modelPathInConfig.lastIndexOf(File.separator) + 1);
        }
    }

    /**
     * Turns the colon into a separator and keeps everything up to the original id's last
     * separator; both are one character, so positions still match. "/ns:chair/a" becomes
     * "/ns/chair/" and then "ns/chair/".
     */
    public String getParentDirectory() {
        String parent = getModelId().replace(":", File.separator).substring(0, getModelId().lastIndexOf(File.separator) + 1);
        if (parent.startsWith(File.separator)) {
            parent = parent.substring(1);
        }
        return parent;
    }


    /**
     * Returns the file named by "parent", or the model's own file when there is none; relative
     * parents are rewritten as namespaced ids and saved into the model file as a side effect.
     */
    public File getParentFile() {

        JsonNode parentNode = json.get("parent");
        if (parentNode != null) {
            // The parent's text picks one of three rewrites below; a parent that already contains
            // a colon and no "./" is used unchanged, and nothing is saved.
            String parentModel = parentNode.asText();


            // "./" and "../" steps are resolved against the model's folder, after its namespace.
            if (parentModel.contains("./")) {
                // For model "/ns:chair/a" with parent "../base": the directory is "/ns:chair/",
                // and its path part "chair/" resolved with "../base" normalizes to "base", giving
                // "/ns:base" and then "ns:base".
                String directory = getModelDirectory();
                int namespaceEnd = directory.indexOf(':') + 1;
                parentModel = directory.substring(0, namespaceEnd) + Paths.get(directory.substring(namespaceEnd)).resolve(parentModel).normalize();
                parentModel = parentModel.replace(File.separator, "/");
                if (parentModel.startsWith("/")) {
                    parentModel = parentModel.substring(1);
                }

                ((ObjectNode) json).put("parent", parentModel);
                // Saves the normalized parent into the model file; a write failure is only
                // printed, and the resolved file is still returned.
                try (Writer writer = new FileWriter(file)) {
                    ModelJsonUtils.createPrettyMapper().writeValue(writer, json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (parentModel.startsWith(File.separator)) {
                parentModel = parentModel.substring(1);

                ((ObjectNode) json).put("parent", parentModel);
                try (Writer writer = new FileWriter(file)) {
                    ModelJsonUtils.createPrettyMapper().writeValue(writer, json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if(!parentModel.contains(":")) {
                // A bare name is taken relative to the model's folder: "base" in "/ns:chair/a"
                // becomes "ns:chair/base".
                parentModel = getModelDirectory() + parentModel.replace("./", "");
                parentModel = parentModel.replace(File.separator, "/");
                if (parentModel.startsWith("/")) {
                    parentModel = parentModel.substring(1);
                }

                ((ObjectNode) json).put("parent", parentModel);
                try (Writer writer = new FileWriter(file)) {
                    ModelJsonUtils.createPrettyMapper().writeValue(writer, json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Maps "ns:path" to assetsDir/ns/models/path.json.
            return new File(ModelJsonUtils.assetsDir + File.separator + parentModel.replace(":", File.separator + "models" + File.separator) + ".json");
        }
        return this.file;
    }

    /**
     * Each element's "from" and "to" corners become one zone keyed by its position, so the first
     * element is zone "0", the second "1" and so on, replacing any zones already under those keys.
     */
    public void loadBoundingBoxes(BoundingBoxZoneGroupFeature group) {
        try {
            JsonNode boundingBoxObject = ModelJsonUtils.createPrettyMapper().readTree(getParentFile());
            ArrayNode elements = (ArrayNode) boundingBoxObject.get("elements");
            if (elements == null) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "&cNo bounding box found for the model: " + getModelName());
                return;
            }

            Iterator<JsonNode> elementsIterator = elements.iterator();
            int i = 0;
            while (elementsIterator.hasNext()) {

                JsonNode element = elementsIterator.next();
                ArrayNode from = (ArrayNode) element.get("from");
                ArrayNode to = (ArrayNode) element.get("to");

                BoundingBoxZone boundingBoxZoneFeature = new BoundingBoxZone(group, i + "");
                Double[] fromArray = new Double[3];
                Double[] toArray = new Double[3];
                for (int j = 0; j < 3; j++) {
                    fromArray[j] = from.get(j).asDouble();
                    toArray[j] = to.get(j).asDouble();
                }
                boundingBoxZoneFeature.getFrom().setValue(fromArray);
                boundingBoxZoneFeature.getTo().setValue(toArray);

                group.getZones().put(i + "", boundingBoxZoneFeature);
                i++;
            }


        } catch (IOException e) {
            // A missing or unreadable file lands here, and it is reported unless its path contains
            // "generated.json".
            String boundingBoxPath = getParentFile().getPath();
            if (!boundingBoxPath.contains("generated.json")) {
                Utils.sendConsoleMsg(MyFurniture.plugin, "&cError while reading the bounding box file: " + getParentFile().getPath() + " for the model " + getModelName());
            }
        }
    }

    public File getFile() {
        return file;
    }

    public JsonNode getJson() {
        return json;
    }
}
