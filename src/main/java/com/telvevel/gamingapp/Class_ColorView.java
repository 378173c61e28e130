/*
 * Draws and handles touches for a color picker whose layout depends on the static
 * Fragment_LED.ColorView mode. The RGB modes show a hue ring, a brightness strip and a palette
 * switch, while the Color* modes show a three by three grid of swatches. onSizeChanged computes
 * every coordinate, paint and scaled bitmap once, and onDraw renders from those plus the shared
 * Fragment_LED fields. onTouchEvent writes back into the same Fragment_LED fields, calls
 * invalidate and sends commands through DataCenter.SendCommandCode. onSizeChanged must run before
 * drawing or touch use the layout, and onDraw fills GridStatus, which grid touches depend on.
 */
package com.telvevel.gamingapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class Class_ColorView extends View {
    /**
     * Set once the first onSizeChanged has built the layout; onDraw draws nothing until then, and
     * later size changes leave that first layout in place.
     */
    boolean ViewReady = false;

    int ColorAreaWidth = 0;
    int ColorAreaHeight = 0;
    int BaseSpace = 0;
    /**
     * Horizontal anchors computed in onSizeChanged, left to right: switch button left edge, switch
     * icon left, switch button right edge, ring left edge, slider left, brightness strip left and
     * right. PointY1 holds vertical anchors from the ring bottom at index 0 up to the ring top at
     * index 4.
     */
    int[] PointX1 = null;
    int[] PointY1 = null;
    /**
     * Three evenly spaced gradient stops for the brightness strip, top to bottom; onDraw and the
     * MOVE handler overwrite the middle one, and in the dimmed case all three, before a new shader
     * is built.
     */
    int[] Array_BrightnessColors = new int[]{0xffffffff, 0xffff0000, 0xff000000};
    /**
     * Swatch colors for the grid cells in index order; the Disable arrays carry the same colors
     * with the alpha byte lowered to 0x3c for cells that cannot be picked. GridColor1 serves the
     * seven and eight cell modes, GridColor2 the nine cell modes.
     */
    int[] Array_GridColor1_Default = new int[]{0xffff0000, 0xfffff000, 0xff00d416, 0xff008aff, 0xff1806ff, 0xff8400ff, 0xffffffff};
    int[] Array_GridColor1_Disable = new int[]{0x3cff0000, 0x3cfff000, 0x3c00d416, 0x3c008aff, 0x3c1806ff, 0x3c8400ff, 0x3cffffff};
    int[] Array_GridColor2_Default = new int[]{0xffff0000, 0xffff6600, 0xfffff000, 0xff00d416, 0xff008aff, 0xff1806ff, 0xff8400ff, 0xffffffff};
    int[] Array_GridColor2_Disable = new int[]{0x3cff0000, 0x3cff6600, 0x3cfff000, 0x3c00d416, 0x3c008aff, 0x3c1806ff, 0x3c8400ff, 0x3cffffff};
    int CenterPointX = 0;
    int CenterPointY = 0;
    int CircleDiameter = 0;
    int CircleRadius = 0;
    /**
     * Squared distances, not areas: CheckTouchCircle compares a squared touch distance against 0.6
     * of the radius squared and the radius squared, so only the ring band counts as a hue hit.
     */
    int Area_InSideCircle = 0;
    int Area_OutSideCircle = 0;
    /**
     * Hue, saturation and value shared by onDraw and onTouchEvent; each rewrites the parts it
     * changes and reads the rest as the other left them.
     */
    float[] CurrentColor_HSV = new float[3];
    int Brightness_Height = 0;
    int Brightness_HalfHeight = 0;
    int BrightnessSlider_Width = 0;
    int BrightnessSlider_Height = 0;
    float CircleAngle = 0;
    int Area_Circle_Sum = 0;
    Shader Shader_BrightnessRect = null;
    Paint Paint_InSideCircle = null;
    Paint Paint_BrightnessRect = null;
    Bitmap BitmapSource = null;
    Bitmap Bitmap_PaletteSwitchIcon = null;
    Bitmap Bitmap_PaletteSwitch_RGB = null;
    Bitmap Bitmap_PaletteSwitch_RED = null;
    Bitmap Bitmap_PaletteDefault = null;
    Bitmap Bitmap_PaletteDisable = null;
    Bitmap Bitmap_InSideCircleRGB = null;
    Bitmap Bitmap_BrightnessSlider_Default = null;
    Bitmap Bitmap_BrightnessSlider_Disable = null;
    /**
     * Set only by ACTION_MOVE hits on the ring or strip; ACTION_UP sends the color only when one
     * of them is set, so a tap with no move sends nothing.
     */
    boolean TouchDown_Circle = false;
    boolean TouchDown_Brightness = false;
    int InSideCircleRGB_Size = 0;
    int InSideCircleRGB_X = 0;
    int InSideCircleRGB_Y = 0;
    int EachRectColorSize = 0;
    int RectColor_X = 0;
    int RectColor_Y = 0;
    /**
     * Nine grid cells in row-major order, index = row * 3 + column, built in onSizeChanged; the
     * GridViewSelectIndex that onDraw reads must lie within 0..8.
     */
    Rect[] ArrayRect_RectColor = new Rect[9];
    Paint Paint_RectColor = null;
    Paint Paint_RectBorderColor = null;
    Bitmap Bitmap_RectColor_WhiteDisable = null;
    Bitmap Bitmap_RectColor_RGB_Default = null;
    Bitmap Bitmap_RectColor_RGB_Disable = null;

    int CurrentColor = 0;

    int BrightnessSlider_HalfHeight;

    /**
     * Outside the layout editor preview the drawing cache is left enabled; no layout work happens
     * here, since sizes are only known in onSizeChanged.
     */
    public Class_ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            this.setWillNotCacheDrawing(false);
        }
    }

    /**
     * Recycles a bitmap only when it exists and is not already recycled, so repeat calls and the
     * source recycled at the end of onSizeChanged are skipped.
     */
    private void BitmapDestroy(Bitmap In_Bitmap){
        if(In_Bitmap!=null&&!In_Bitmap.isRecycled())
            In_Bitmap.recycle();
    }

    @Override
    public void destroyDrawingCache() {
        // Drops the paints, shader and color arrays and recycles each scaled bitmap; the scaled
        // bitmaps are released only here.
        super.destroyDrawingCache();
        Array_GridColor2_Disable=null;
        Array_GridColor2_Default=null;
        Array_GridColor1_Disable=null;
        Array_GridColor1_Default=null;
        Array_BrightnessColors=null;
        CurrentColor_HSV=null;
        Shader_BrightnessRect=null;
        Paint_BrightnessRect=null;
        Paint_InSideCircle=null;
        ArrayRect_RectColor=null;
        Paint_RectColor=null;
        Paint_RectBorderColor=null;

        BitmapDestroy(BitmapSource);
        BitmapDestroy(Bitmap_PaletteSwitchIcon);
        BitmapDestroy(Bitmap_PaletteSwitch_RGB);
        BitmapDestroy(Bitmap_PaletteSwitch_RED);
        BitmapDestroy(Bitmap_PaletteDefault);
        BitmapDestroy(Bitmap_PaletteDisable);
        BitmapDestroy(Bitmap_InSideCircleRGB);
        BitmapDestroy(Bitmap_BrightnessSlider_Default);
        BitmapDestroy(Bitmap_BrightnessSlider_Disable);
        BitmapDestroy(Bitmap_RectColor_WhiteDisable);
        BitmapDestroy(Bitmap_RectColor_RGB_Default);
        BitmapDestroy(Bitmap_RectColor_RGB_Disable);

        // Asks the runtime to collect and finalize now; both are requests and need not run at
        // once.
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onSizeChanged(int Width, int Height, int oldw, int oldh) {
        super.onSizeChanged(Width, Height, oldw, oldh);
        // The layout is built only on the first size change. Worked example used below: if
        // Density() returns 2 and the view is 600 by 220, BaseSpace is 10, CircleDiameter 200,
        // CircleRadius 100 and the center (300, 110).
        if (!ViewReady) {
            ColorAreaWidth = Width;
            ColorAreaHeight = Height;

            BaseSpace = (int) (5 * Class_MSI_API.Density());

            CenterPointX = ColorAreaWidth / 2;
            CenterPointY = ColorAreaHeight / 2;
            // The ring fills the height less one BaseSpace margin at top and bottom.
            CircleDiameter = ColorAreaHeight - BaseSpace * 2;
            CircleRadius = CircleDiameter / 2;
            // With radius 100 these are 3600 and 10000, so touches between 60 and 100 px from the
            // center hit the ring.
            Area_InSideCircle = (int) ((CircleRadius * 0.6) * (CircleRadius * 0.6));
            Area_OutSideCircle = CircleRadius * CircleRadius;

            Brightness_Height = CircleDiameter;
            Brightness_HalfHeight = CircleRadius;
            // The slider is 60 px wide and 15 px tall in the example; its half height rounds up to
            // 8 so the slider image centers on the offset line.
            BrightnessSlider_Width = (int) (CircleDiameter * 0.3);
            BrightnessSlider_Height = (int) (BrightnessSlider_Width * 0.255);
            BrightnessSlider_HalfHeight=(BrightnessSlider_Height/2)+1;

            // The inner rainbow image is 70 px square, centered on the ring center.
            InSideCircleRGB_Size = (int) (CircleRadius * 0.7);
            InSideCircleRGB_X = CenterPointX - InSideCircleRGB_Size / 2;
            InSideCircleRGB_Y = CenterPointY - InSideCircleRGB_Size / 2;

            PointX1 = new int[7];
            PointY1 = new int[5];

            // Example values: PointX1 = 150, 170, 190, 200, 430, 442, 478. The 40 px switch button
            // spans 150..190, a BaseSpace gap left of the ring, and the brightness strip spans
            // 442..478.
            PointX1[0] = (CenterPointX - CircleRadius) - BaseSpace - (int) (CircleDiameter * 0.2);
            PointX1[1] = PointX1[0] + (int) (CircleDiameter * 0.1);
            PointX1[2] = (CenterPointX - CircleRadius) - BaseSpace;
            PointX1[3] = CenterPointX - CircleRadius;
            PointX1[4] = (CenterPointX + CircleRadius) + BaseSpace * 3;
            PointX1[5] = PointX1[4] + (int) (BrightnessSlider_Width * 0.2);
            PointX1[6] = PointX1[4] + (int) (BrightnessSlider_Width * 0.8);

            // Example values: PointY1 = 210, 170, 160, 140, 10; the switch button sits at 170..210
            // by the ring bottom and its 20 px icon above it at 140..160.
            PointY1[0] = CenterPointY + CircleRadius;
            PointY1[1] = PointY1[0] - (int) (CircleDiameter * 0.2);
            PointY1[2] = PointY1[1] - BaseSpace;
            PointY1[3] = PointY1[2] - (int) (CircleDiameter * 0.1);
            PointY1[4] = CenterPointY - CircleRadius;

            Paint_InSideCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint_InSideCircle.setColor(0xffff0000);
            Paint_InSideCircle.setStrokeWidth((int) (CircleRadius * 0.5));

            // The gradient runs along the line from (0, 0) to (1, Brightness_Height) in canvas
            // coordinates with the three stops evenly spread and mirrors past that length; onDraw
            // replaces it on each RGB-mode draw.
            Shader_BrightnessRect = new LinearGradient(0, 0, 1, Brightness_Height, Array_BrightnessColors, null, Shader.TileMode.MIRROR);
            Paint_BrightnessRect = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint_BrightnessRect.setShader(Shader_BrightnessRect);

            // Each resource is decoded into BitmapSource and scaled to its on-screen size; the
            // switch images are 0.2 of the diameter, 40 px in the example, matching the switch hit
            // box in onTouchEvent.
            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_paletteswitchicon);
            Bitmap_PaletteSwitchIcon = Bitmap.createScaledBitmap(BitmapSource, (int) (CircleDiameter * 0.1), (int) (CircleDiameter * 0.1), true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_paletteswitch_rainbow);
            Bitmap_PaletteSwitch_RGB = Bitmap.createScaledBitmap(BitmapSource, (int) (CircleDiameter * 0.2), (int) (CircleDiameter * 0.2), true);
            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_paletteswitch_red);
            Bitmap_PaletteSwitch_RED = Bitmap.createScaledBitmap(BitmapSource, (int) (CircleDiameter * 0.2), (int) (CircleDiameter * 0.2), true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_palette_rainbow);
            Bitmap_InSideCircleRGB = Bitmap.createScaledBitmap(BitmapSource, InSideCircleRGB_Size, InSideCircleRGB_Size, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_palette_default);
            Bitmap_PaletteDefault = Bitmap.createScaledBitmap(BitmapSource, CircleDiameter, CircleDiameter, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_palette_disable);
            Bitmap_PaletteDisable = Bitmap.createScaledBitmap(BitmapSource, CircleDiameter, CircleDiameter, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_brightness_slider_default);
            Bitmap_BrightnessSlider_Default = Bitmap.createScaledBitmap(BitmapSource, BrightnessSlider_Width, BrightnessSlider_Height, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_brightness_slider_disable);
            Bitmap_BrightnessSlider_Disable = Bitmap.createScaledBitmap(BitmapSource, BrightnessSlider_Width, BrightnessSlider_Height, true);

            Paint_RectColor = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint_RectColor.setStyle(Paint.Style.FILL);

            Paint_RectBorderColor = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint_RectBorderColor.setStyle(Paint.Style.STROKE);
            Paint_RectBorderColor.setStrokeWidth(3 * Class_MSI_API.Density());

            // Three cells plus two gaps of 2 * BaseSpace fit the height less a margin of 10 times
            // Density(); example: (220 - 40 - 20) / 3 = 53 px.
            EachRectColorSize = ((ColorAreaHeight - BaseSpace * 4) - (int) (10 * Class_MSI_API.Density())) / 3;

            // Starts the grid so its three columns straddle the center: (300 - 20) - 79.5
            // truncates to 200, giving columns at 200, 273 and 346 and rows at 6, 79 and 152 with
            // the 73 px step.
            RectColor_X = (int) ((CenterPointX - BaseSpace * 2) - EachRectColorSize * 1.5);
            RectColor_Y = (int) (3 * Class_MSI_API.Density());

            for (int Rows = 0; Rows < 3; Rows++) {
                for (int Cols = 0; Cols < 3; Cols++) {
                    ArrayRect_RectColor[Rows * 3 + Cols] = new Rect(RectColor_X, RectColor_Y, RectColor_X + EachRectColorSize, RectColor_Y + EachRectColorSize);
                    RectColor_X += (EachRectColorSize + BaseSpace * 2);
                }
                // The column start resets for each row while the row offset accumulates.
                RectColor_X = (int) ((CenterPointX - BaseSpace * 2) - EachRectColorSize * 1.5);
                RectColor_Y += (EachRectColorSize + BaseSpace * 2);
            }

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_colorindex_white_disable);
            Bitmap_RectColor_WhiteDisable = Bitmap.createScaledBitmap(BitmapSource, EachRectColorSize, EachRectColorSize, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_colorindex_rgb_default);
            Bitmap_RectColor_RGB_Default = Bitmap.createScaledBitmap(BitmapSource, EachRectColorSize, EachRectColorSize, true);

            BitmapSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_colorindex_rgb_disable);
            Bitmap_RectColor_RGB_Disable = Bitmap.createScaledBitmap(BitmapSource, EachRectColorSize, EachRectColorSize, true);

            // Recycles the source held from the final decode; the scaled copies stay in use until
            // destroyDrawingCache.
            if (!BitmapSource.isRecycled())
                BitmapSource.recycle();

            // Set last, so drawing starts only once every field above is assigned.
            ViewReady = true;
        }
    }

    /**
     * Set while onDraw is drawing and cleared at its end; a call that arrives while it is set
     * draws nothing.
     */
    boolean LockDraw = false;
    /**
     * Which grid cells accept a touch, rebuilt by each grid-mode draw; it stays null until the
     * first grid draw, and onTouchEvent ignores grid touches until then.
     */
    boolean[] GridStatus = null;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Renders from the static Fragment_LED state; the mode string selects the ring layout or
        // one grid layout, and a mode matching no case draws nothing.
        if (ViewReady && !LockDraw) {
            LockDraw = true;
            switch (Fragment_LED.ColorView) {
                case "RGB_R":
                case "RGB_Color":
                    // Offset 0..0.5 raises saturation at full value, 0.5..1 lowers value at full saturation
                    CurrentColor_HSV[0] = 360 - Fragment_LED.CurrentCircleR;
                    if (Fragment_LED.BrightnessOffset <= 0.5f) {
                        CurrentColor_HSV[1] = (Fragment_LED.BrightnessOffset) * 2;
                        CurrentColor_HSV[2] = 1.0f;
                    } else {
                        CurrentColor_HSV[1] = 1.0f;
                        CurrentColor_HSV[2] = (1.0f - Fragment_LED.BrightnessOffset) * 2;
                    }
                    CurrentColor = Color.HSVToColor(CurrentColor_HSV);
                    // ColorRGB 1 shows the rainbow image in the center with the red switch image,
                    // 2 shows the rgb switch image with a solid disc of CurrentColor, and any
                    // other value draws the disc with no switch.
                    switch (Fragment_LED.ColorRGB) {
                        case 1:
                            canvas.drawBitmap(Bitmap_PaletteSwitchIcon, PointX1[1], PointY1[3], null);
                            canvas.drawBitmap(Bitmap_PaletteSwitch_RED, PointX1[0], PointY1[1], null);
                            canvas.drawBitmap(Bitmap_InSideCircleRGB, InSideCircleRGB_X, InSideCircleRGB_Y, null);
                            break;
                        case 2:
                            canvas.drawBitmap(Bitmap_PaletteSwitchIcon, PointX1[1], PointY1[3], null);
                            canvas.drawBitmap(Bitmap_PaletteSwitch_RGB, PointX1[0], PointY1[1], null);
                            Paint_InSideCircle.setColor(CurrentColor);
                            // The disc radius is 0.35 of the ring radius, 35 px in the example,
                            // well inside the ring's 60 px inner edge.
                            canvas.drawCircle(CenterPointX, CenterPointY, (int) (CircleRadius * 0.35), Paint_InSideCircle);
                            break;
                        default:
                            Paint_InSideCircle.setColor(CurrentColor);
                            canvas.drawCircle(CenterPointX, CenterPointY, (int) (CircleRadius * 0.35), Paint_InSideCircle);
                            break;
                    }
                    // Dimmed branch: faded palette and slider, plus a strip whose end stops carry
                    // alpha 0x3c and whose middle uses value 0.3; CurrentColor was taken above, so
                    // the forced value only changes the strip.
                    if (Fragment_LED.ColorView.equals("NULL") || Fragment_LED.ColorRGB == 1) {
                        CurrentColor_HSV[2] = 0.3f;
                        Array_BrightnessColors[0] = 0x3cffffff;
                        Array_BrightnessColors[1] = Color.HSVToColor(CurrentColor_HSV);
                        Array_BrightnessColors[2] = 0x3c000000;
                        canvas.drawBitmap(Bitmap_PaletteDisable, PointX1[3], PointY1[4], null);
                        // The slider is skipped when the offset exceeds 1; touch handling only
                        // produces offsets in 0..1.
                        if (Fragment_LED.BrightnessOffset <= 1.0f) {
                            // The slider top sits half its height above the offset line: offset
                            // 0.25 gives 10 + 50 - 8 = 52 in the example.
                            canvas.drawBitmap(Bitmap_BrightnessSlider_Disable, PointX1[4], (PointY1[4] + Fragment_LED.BrightnessOffset * Brightness_Height) - BrightnessSlider_HalfHeight, null);
                        }
                    } else {
                        // While the strip is being dragged the stops stay as they are, so the
                        // track does not shift under the finger; otherwise it runs white, the pure
                        // hue at full saturation and value, then black.
                        if (!TouchDown_Brightness) {
                            Array_BrightnessColors[0] = 0xffffffff;
                            Array_BrightnessColors[1] = Color.HSVToColor(new float[]{CurrentColor_HSV[0], 1.0f, 1.0f});
                            Array_BrightnessColors[2] = 0xff000000;
                        }
                        canvas.drawBitmap(Bitmap_PaletteDefault, PointX1[3], PointY1[4], null);
                        if (Fragment_LED.BrightnessOffset <= 1.0f) {
                            canvas.drawBitmap(Bitmap_BrightnessSlider_Default, PointX1[4], (PointY1[4] + Fragment_LED.BrightnessOffset * Brightness_Height) - BrightnessSlider_HalfHeight, null);
                        }
                    }
                    Shader_BrightnessRect = new LinearGradient(0, 0, 1, Brightness_Height, Array_BrightnessColors, null, Shader.TileMode.MIRROR);
                    Paint_BrightnessRect.setShader(Shader_BrightnessRect);
                    // The strip spans PointX1[5]..PointX1[6] over the full ring height, 442..478
                    // by 10..210 in the example.
                    canvas.drawRect(PointX1[5], PointY1[4], PointX1[6], PointY1[0], Paint_BrightnessRect);
                    break;
                case "Color71_R":
                case "Color71_W":
                    // Seven swatches; the selected cell's border is red when cell 6 is selected
                    // and white otherwise, and GridStatus lets touches pick cells 0..6.
                    GridStatus = new boolean[]{true, true, true, true, true, true, true};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 7; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor1_Default[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    Paint_RectBorderColor.setColor(Fragment_LED.GridViewSelectIndex == 6 ? 0xffff0000 : 0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color81":
                    // The same seven swatches plus the rgb image in cell 7; all eight cells take
                    // touches.
                    GridStatus = new boolean[]{true, true, true, true, true, true, true, true};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 7; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor1_Default[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Default, ArrayRect_RectColor[7].left, ArrayRect_RectColor[7].top, null);
                    Paint_RectBorderColor.setColor(Fragment_LED.GridViewSelectIndex == 6 ? 0xffff0000 : 0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color91":
                    // Eight swatches from the second palette plus the rgb image in cell 8, all
                    // nine selectable; the red border now marks cell 7.
                    GridStatus = new boolean[]{true, true, true, true, true, true, true, true, true};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 8; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor2_Default[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Default, ArrayRect_RectColor[8].left, ArrayRect_RectColor[8].top, null);
                    Paint_RectBorderColor.setColor(Fragment_LED.GridViewSelectIndex == 7 ? 0xffff0000 : 0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color92":
                    // As Color91, but cell 8 shows the disabled rgb image and is left out of touch
                    // selection.
                    GridStatus = new boolean[]{true, true, true, true, true, true, true, true, false};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 8; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor2_Default[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Disable, ArrayRect_RectColor[8].left, ArrayRect_RectColor[8].top, null);
                    Paint_RectBorderColor.setColor(Fragment_LED.GridViewSelectIndex == 7 ? 0xffff0000 : 0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color93":
                    // Cell 7 shows the white disabled image and cannot be picked, while cell 8
                    // keeps the active rgb image; the border is always white here.
                    GridStatus = new boolean[]{true, true, true, true, true, true, true, false, true};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 7; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor2_Default[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_WhiteDisable, ArrayRect_RectColor[7].left, ArrayRect_RectColor[7].top, null);
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Default, ArrayRect_RectColor[8].left, ArrayRect_RectColor[8].top, null);
                    Paint_RectBorderColor.setColor(0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color94":
                    // Selection is forced to cell 0, the only cell GridStatus enables in this
                    // mode; cells 1..6 use the faded colors.
                    Fragment_LED.GridViewSelectIndex = 0;
                    GridStatus = new boolean[]{true, false, false, false, false, false, false, false, false};
                    Paint_RectColor.setColor(Array_GridColor2_Default[0]);
                    canvas.drawRect(ArrayRect_RectColor[0], Paint_RectColor);
                    for (int CurrentRectColorIndex = 1; CurrentRectColorIndex < 7; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor2_Disable[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_WhiteDisable, ArrayRect_RectColor[7].left, ArrayRect_RectColor[7].top, null);
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Disable, ArrayRect_RectColor[8].left, ArrayRect_RectColor[8].top, null);
                    Paint_RectBorderColor.setColor(0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
                case "Color95":
                    // Selection is forced to cell 8, the only selectable cell; every swatch is
                    // faded and cell 7 shows the white disabled image.
                    Fragment_LED.GridViewSelectIndex = 8;
                    GridStatus = new boolean[]{false, false, false, false, false, false, false, false, true};
                    for (int CurrentRectColorIndex = 0; CurrentRectColorIndex < 7; CurrentRectColorIndex++) {
                        Paint_RectColor.setColor(Array_GridColor2_Disable[CurrentRectColorIndex]);
                        canvas.drawRect(ArrayRect_RectColor[CurrentRectColorIndex], Paint_RectColor);
                    }
                    canvas.drawBitmap(Bitmap_RectColor_WhiteDisable, ArrayRect_RectColor[7].left, ArrayRect_RectColor[7].top, null);
                    canvas.drawBitmap(Bitmap_RectColor_RGB_Default, ArrayRect_RectColor[8].left, ArrayRect_RectColor[8].top, null);
                    Paint_RectBorderColor.setColor(0xffffffff);
                    canvas.drawRect(ArrayRect_RectColor[Fragment_LED.GridViewSelectIndex], Paint_RectBorderColor);
                    break;
            }
            // Cleared after the switch, so every mode, including one matching no case, releases
            // the flag.
            LockDraw = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Mode NULL ignores every event; in all modes the method returns true, so this view keeps
        // receiving the rest of each gesture.
        if (!Fragment_LED.ColorView.equals("NULL")) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Held for the whole gesture and cleared on UP or CANCEL.
                    DataCenter.LockControl = true;
                    if (Fragment_LED.ColorView.equals("RGB_R") || Fragment_LED.ColorView.equals("RGB_Color")) {
                        // The toggle works only when ColorRGB is nonzero, which is also when
                        // onDraw shows the switch; the hit box is the 40 px button, 150..190 by
                        // 170..210 in the example. Value 1 becomes 2, any other nonzero value
                        // becomes 1, and the new value follows the 13 prefix.
                        if (Fragment_LED.ColorRGB != 0 && motionEvent.getX() >= PointX1[0] && motionEvent.getX() <= PointX1[2] && motionEvent.getY() >= PointY1[1] && motionEvent.getY() <= PointY1[0]) {
                            Fragment_LED.ColorRGB = Fragment_LED.ColorRGB != 1 ? 1 : 2;
                            invalidate();
                            //傳送外設RGB模式
                            DataCenter.SendCommandCode(1005, 4, "13" + Fragment_LED.ColorRGB);
                        }
                    } else if (GridStatus != null) {
                        // Cells are tested in index order and the first enabled cell containing
                        // the point wins, edges included; a GridStatus shorter than nine limits
                        // the cells tested.
                        for (int i = 0; i < GridStatus.length; i++) {
                            if (GridStatus[i] && motionEvent.getX() >= ArrayRect_RectColor[i].left && motionEvent.getX() <= ArrayRect_RectColor[i].right && motionEvent.getY() >= ArrayRect_RectColor[i].top && motionEvent.getY() <= ArrayRect_RectColor[i].bottom) {
                                Fragment_LED.GridViewSelectIndex = i;
                                invalidate();
                                //傳送外設顏色索引
                                DataCenter.SendCommandCode(1005, 4, "16" + Fragment_LED.GridViewSelectIndex);
                                // Leaving the loop after the first hit means one tap sends one
                                // index.
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags act only in the ring modes and not while ColorRGB is 1, when the
                    // rainbow image replaces the live color.
                    if (Fragment_LED.ColorView.equals("RGB_R") || Fragment_LED.ColorView.equals("RGB_Color")) {
                        if (Fragment_LED.ColorRGB != 1) {
                            // Reset on every move event in these modes, whether or not the point
                            // hits anything.
                            DataCenter.MonitorCounts=0;
                            // The ring is tested first; PointX1[5] lies past the ring's right
                            // edge, so the ring and strip never overlap.
                            if (CheckTouchCircle((int) motionEvent.getX(), (int) motionEvent.getY())) {
                                TouchDown_Circle = true;
                                // With screen y growing downward, atan2 measures clockwise from
                                // the right: right of center gives 0, below gives 90, above gives
                                // -90 and becomes 270, and -0.5 degrees truncates to 0 and becomes
                                // 360.
                                CircleAngle = (float) Math.atan2(motionEvent.getY() - CenterPointY, motionEvent.getX() - CenterPointX);
                                if (CircleAngle < 0)
                                    Fragment_LED.CurrentCircleR = (int) (CircleAngle * (180 / Math.PI)) + 360;
                                else
                                    Fragment_LED.CurrentCircleR = (int) (CircleAngle * (180 / Math.PI));
                                // Keeps the result in 0..360, with any value outside set to 0.
                                if (Fragment_LED.CurrentCircleR < 0) {
                                    Fragment_LED.CurrentCircleR = 0;
                                } else if (Fragment_LED.CurrentCircleR > 360) {
                                    Fragment_LED.CurrentCircleR = 0;
                                }
                                // Only the hue changes here; saturation and value keep the strip's
                                // last values. The middle stop takes this color, though onDraw
                                // rebuilds the stops unless a brightness drag is in progress.
                                CurrentColor_HSV[0] = 360 - Fragment_LED.CurrentCircleR;
                                CurrentColor = Color.HSVToColor(CurrentColor_HSV);
                                Paint_InSideCircle.setColor(CurrentColor);
                                Array_BrightnessColors[1] = CurrentColor;
                                Shader_BrightnessRect = new LinearGradient(0, 0, 1, Brightness_Height, Array_BrightnessColors, null, Shader.TileMode.MIRROR);
                                Paint_BrightnessRect.setShader(Shader_BrightnessRect);
                                invalidate();
                            } else if (motionEvent.getX() >= PointX1[5] && motionEvent.getX() <= PointX1[6] && motionEvent.getY() >= PointY1[4] && motionEvent.getY() <= PointY1[0]) {
                                TouchDown_Brightness = true;
                                // The offset is the touch's fraction down the strip, 0 at the ring
                                // top and 1 at its bottom: y 160 in the example gives (160 - 10) /
                                // 200 = 0.75, so saturation 1 and value 0.5.
                                Fragment_LED.BrightnessOffset = (motionEvent.getY() - PointY1[4]) / Brightness_Height;
                                if (Fragment_LED.BrightnessOffset <= 0.5f) {
                                    CurrentColor_HSV[1] = Fragment_LED.BrightnessOffset * 2;
                                    CurrentColor_HSV[2] = 1.0f;
                                } else {
                                    CurrentColor_HSV[1] = 1.0f;
                                    CurrentColor_HSV[2] = (1.0f - Fragment_LED.BrightnessOffset) * 2;
                                }
                                CurrentColor = Color.HSVToColor(CurrentColor_HSV);
                                Paint_InSideCircle.setColor(CurrentColor);
                                invalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Sends the final hue and offset once per gesture, only if a move landed on
                    // the ring or strip; Locale.US keeps a dot as the decimal separator, so hue 90
                    // with offset 0.25 becomes 1490:0.250000.
                    if (TouchDown_Circle || TouchDown_Brightness) {
                        invalidate();
                        //發送RGB顏色參數
                        DataCenter.SendCommandCode(1005, 4, String.format(Locale.US, "14%d:%f", Fragment_LED.CurrentCircleR, Fragment_LED.BrightnessOffset));
                    }
                    // LockControl and both drag flags are cleared whether or not anything was
                    // sent.
                    DataCenter.LockControl = false;
                    TouchDown_Brightness = false;
                    TouchDown_Circle = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken over by a parent ends here with nothing sent.
                    DataCenter.LockControl = false;
                    TouchDown_Brightness = false;
                    TouchDown_Circle = false;
                    break;
            }
        }
        return true;
    }

    /**
     * Returns true when the squared distance from the center lies within the ring, bounds
     * included: in the example (360, 110) gives 3600, exactly the inner limit, and counts as a
     * hit, while (350, 110) gives 2500 and does not. The sum is kept in Area_Circle_Sum.
     */
    private boolean CheckTouchCircle(int X, int Y) {
        Area_Circle_Sum = ((X - CenterPointX) * (X - CenterPointX)) + ((Y - CenterPointY) * (Y - CenterPointY));
        if (Area_Circle_Sum < Area_InSideCircle || Area_Circle_Sum > Area_OutSideCircle) {
            return false;
        } else {
            return true;
        }
    }
}
