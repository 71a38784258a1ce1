/*
 * Flattens a list of Content rows into display strings appended to a caller's list. setAudioArray
 * adds one entry per audio language, paired with the row's quality. setQualityArray adds one
 * quality per row.
 */
package com.zalvolio.tv.data.model;

import android.content.Context;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentUtil {

    public static void setAudioArray(Context context, List<Content> content, ArrayList<String> quality){
        if (quality ==null)
            quality =new ArrayList<>();
        for (Content row: content) {
            ContentUtil.appendAudioDescriptions(context, row, quality);
        }
    }

    public static void appendAudioDescriptions(Context context, Content row, ArrayList<String> quality) {
        List<String> list = row.getAudio();
        for (String clave : list) {
            // Joins the language description and the row's quality with a hyphen, so description D
            // and quality HD give D-HD. One entry is added per audio key, duplicates included.
            String desc = String.format("%s-%s", LanguageUtil.getLanguageDescription(context, clave), row.getQuality());
            quality.add(desc);
        }
    }

    public static void setQualityArray(List<Content> content, ArrayList<String> quality){
        if (quality ==null)
            quality =new ArrayList<>();

        for (Content row: content) {
            quality.add(row.getQuality());
        }
    }
}
