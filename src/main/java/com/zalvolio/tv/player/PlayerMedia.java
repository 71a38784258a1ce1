/*
 * Names four media categories, video, audio, text and metadata, as plain enum constants.
 */
package com.zalvolio.tv.player;

public enum PlayerMedia {
    VIDEO, AUDIO, TEXT, METADATA;
}
