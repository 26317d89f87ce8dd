package com.norleto.marker;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import net.minecraftforge.fml.common.Loader;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Config {

    // Channels are cast to byte when drawn, so only 0 to 255 come out as written, and 256 wraps to
    // 0. Set 1 colours cells with parity 0 and set 2 colours the rest.
    public int colorRed1 = 255;
    public int colorGreen1 = 255;
    public int colorBlue1 = 000;

    public int colorRed2 = 200;
    public int colorGreen2 = 200;
    public int colorBlue2 = 000;

    // Index 0 is the mode selected at start, so this list must not be empty. Loading replaces the
    // whole list with the one in the file.
    public List<Mode> modeList = Lists.newArrayList(
            new Mode(0, false, "Disable"),
            new Mode(3, true, "3x3"),
            new Mode(5, true, "5x5"),
            new Mode(2, true, "2x2")
    );

    public void init() {

        File dir = new File(Loader.instance().getConfigDir(), "OffsetMarker");
        File cfg = new File(dir, "Config.json");

        Gson gson = (new GsonBuilder()).setPrettyPrinting().create();

        // The folder must exist before save opens a writer on the file inside it.
        if (!dir.exists()) dir.mkdirs();

        if (cfg.exists()) {
            load(cfg, gson);
        }else{
            save(cfg, gson);
        }
    }

    private void load(File cfg, Gson gson){
        StringBuilder sb = new StringBuilder();
        try {
            List<String> lines = Files.readLines(cfg, Charsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                sb.append(lines.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the file is empty, blank or could not be read, it is overwritten with the current
        // values.
        if (sb.toString().trim().length() > 0) {

            // Gson builds a separate instance, so its values are copied onto this one. Fields
            // missing from the file keep the defaults above. A file that is not valid JSON is left
            // as it is, and all the defaults stay.
            Config config;
            try {
                config = gson.fromJson(sb.toString(), Config.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }

            colorRed1 = config.colorRed1;
            colorGreen1 = config.colorGreen1;
            colorBlue1 = config.colorBlue1;

            colorRed2 = config.colorRed2;
            colorGreen2 = config.colorGreen2;
            colorBlue2 = config.colorBlue2;

            modeList = config.modeList;
        }else{
            save(cfg, gson);
        }
    }

    private void save(File cfg, Gson gson){

        String jsonData = gson.toJson(this);
        try {
            FileWriter fw = new FileWriter(cfg);
            fw.write(jsonData);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
