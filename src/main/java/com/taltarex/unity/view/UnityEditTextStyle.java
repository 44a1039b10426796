package com.taltarex.unity.view;

/**
 * Style of the edit dialog. Native code creates it through AndroidPlugin.NewEditTextStyle and fills
 * the fields through JNI, so their names and types are part of the native contract.
 */
public class UnityEditTextStyle
{
    // Box position and size in screen pixels.
    public int left;
    public int top;
    public int width;
    public int height;
    // Text size in pixels; alignment is an android.view.Gravity value.
    public float textSize;
    public int alignment;
    // Text colour channels, 0 to 255 each.
    public int textColorA;
    public int textColorR;
    public int textColorG;
    public int textColorB;
    // Codes matched against UnityEditTextDialog's INPUT_MODE_*, INPUT_FLAG_* and RETURN_TYPE_*.
    public int inputMode;
    public int inputFlag;
    public int inputReturn;
    // Shows a clear button half the box height at the right edge.
    public boolean clearable;
    // Passes a tap outside the box on to the engine as OnEditDialogClick(x, y).
    public boolean passable;
}
