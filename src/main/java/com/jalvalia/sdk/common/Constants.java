/*
 * Static, mutable strings for channel id, channel name and game URL.
 */
package com.jalvalia.sdk.common;

public class Constants {
    public static String  CHANNEL_ID="1";
    public static String CHANNEL_NAME="daqian_h5";
    public static String GET_GAME_URL="";

}
