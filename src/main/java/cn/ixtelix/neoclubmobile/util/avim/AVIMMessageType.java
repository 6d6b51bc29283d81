/*
 * Integer type codes, all negative, that AVIMMessageHelper compares with getMessageType().
 */
package cn.ixtelix.neoclubmobile.util.avim;

public class AVIMMessageType {
    public final static int TYPE_TEXT = -1;
    public final static int TYPE_IMAGE = -2;
    public final static int TYPE_AUDIO = -3;
    public final static int TYPE_VIDEO = -4;
    public final static int TYPE_LOCATION = -5;
    public final static int TYPE_FILE = -6;
}
