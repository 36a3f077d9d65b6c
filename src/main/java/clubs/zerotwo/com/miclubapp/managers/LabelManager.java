/*
 * Stores the server's label JSON in a private file and answers section-and-key lookups from a
 * parsed copy. That copy is loaded on first use and dropped whenever a new file is saved, and
 * every lookup failure comes back as null.
 */
package clubs.zerotwo.com.miclubapp.managers;

import android.content.Context;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Textos configurables del club: respuesta de get_labels guardada en un archivo,
 * {"data":{"Seccion":{"Clave":"Texto"}}}
 */
public class LabelManager {

    private static final String FILE_NAME = "labels_app.json";

    private static LabelManager instance;
    protected LabelManager(){}

    public static LabelManager getInstance(){
        if(instance == null)
            instance = new LabelManager();
        return instance;
    }

    private JSONObject labels;

    public synchronized void saveFile(Context context, String json) {
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
            // Cleared only after a successful write, so the next lookup reparses the new file; a
            // failed write leaves the old copy in place.
            labels = null;
        } catch (Exception e) {
        }
    }

    public synchronized String getStringKey(Context context, String section, String key) {
        try {
            if (labels == null) {
                try (Scanner in = new Scanner(context.openFileInput(FILE_NAME), "UTF-8")) {
                    // The \A delimiter makes next() return the whole file as one token; a failed
                    // load leaves labels null, so the next call tries again.
                    labels = new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data");
                }
            }
            JSONObject sectionLabels = labels.optJSONObject(section);
            return sectionLabels == null ? null : sectionLabels.optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
}
