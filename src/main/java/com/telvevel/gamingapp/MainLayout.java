/*
 * Main activity that hosts the page fragments in FrameLayout_Main, a full-screen loading mask and
 * a pop-up menu bar at the bottom. Its view references are static so fragments and helpers can
 * reach them, for example Fragment_Paired calls SetMask and hides the menu button. The menu bar is
 * sized once its content has been measured, then opened or closed by an upward or downward swipe
 * in the touch zone, by touching the menu button, or by tapping the mask. Expand and Collapse run
 * a background loop that posts messages to DataCenter.Handler every 2 ms while
 * DataCenter.RunAnimation is true. The menu buttons switch fragments through
 * DataCenter.FragmentTransfer, showing the mask first.
 */
package com.telvevel.gamingapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MainLayout extends Activity
{
    // 主畫面遮罩
    static View View_Mask = null;
    static AnimationDrawable animationDrawable = null;
    /**
     * Outer mask layer; its touch listener consumes every touch, so while it is visible nothing
     * under it can be tapped.
     */
    static LinearLayout LinearLayout_Mask = null;

    // 功能列容器
    static RelativeLayout RelativeLayout_PopMenu_TouchZone = null;

    // 功能列收合和展開按鈕
    static ImageButton ImageButton_PopMenu = null;

    // 功能列內容
    static LinearLayout LinearLayout_PopMenu_Content = null;

    // 功能列按鈕
    static ImageButton  ImageButton_PopMenu_Home = null,
                        ImageButton_MainOC_Snow = null,
                        ImageButton_LED_Home = null;

    // 輸入法管理
    InputMethodManager inputMethodManager = null;

    // 移動Y軸座標
    private float Position_Y1 = 0;

    // 偵測滑動方向
    private int Orientation_UP = 0, Orientation_Down = 0;

    //當前GPU雪花的樣式
    public static int GPUSnow = 0;
	
	/***************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		DataCenter.MainContext = this;

        // 載入字形
        DataCenter.Font_Roboto = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        // Fonts are loaded before setContentView and before the first fragment, whose onCreateView
        // reads DataCenter.Font_Roboto.
        DataCenter.Font_DinPro = Typeface.createFromAsset(getAssets(), "fonts/dinpro.ttf");

        // 設定畫面
        setContentView(R.layout.mainlayout);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 设置遮罩
        View_Mask = findViewById(R.id.View_Mask);

        // 加载 "正在加载"动画
        animationDrawable = (AnimationDrawable)((ImageView)findViewById(R.id.ImageView_Mask_Progress)).getDrawable();

        // 版面外层，攔截所有觸控
        LinearLayout_Mask = findViewById(R.id.LinearLayout_Mask);
        LinearLayout_Mask.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // 功能列容器
        RelativeLayout_PopMenu_TouchZone = findViewById(R.id.RelativeLayout_PopMenu_TouchZone);

        // 功能列内容
        LinearLayout_PopMenu_Content = findViewById(R.id.LinearLayout_PopMenu_Content);

        // 功能列内容计算和特别设定
        ViewTreeObserver VTO = LinearLayout_PopMenu_Content.getViewTreeObserver();
        VTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // The listener stays registered and re-runs on every draw until the content has a
                // non-zero measured height, then removes itself so the sizing is done only once.
                DataCenter.PopMenuTouchHeight = LinearLayout_PopMenu_Content.getMeasuredHeight();

                if (DataCenter.PopMenuTouchHeight!=0)
                {
                    // 设定容器大小
                    DataCenter.RelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DataCenter.PopMenuTouchHeight);
                    DataCenter.RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    RelativeLayout_PopMenu_TouchZone.setLayoutParams(DataCenter.RelativeLayoutParams);

                    // 设定收合展开按钮大小
                    DataCenter.RelativeLayoutParams = new RelativeLayout.LayoutParams(DataCenter.PopMenuTouchHeight, (DataCenter.PopMenuTouchHeight/2));

                    DataCenter.RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    DataCenter.RelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    // The bottom margin of 5 is scaled by the screen density, so 5 becomes 15 px
                    // at a density of 3.
                    DataCenter.RelativeLayoutParams.setMargins(0, 0, 0, (int)(5 * Class_MSI_API.Density()));

                    // ImageButton_PopMenu is assigned later in onCreate, but pre-draw runs only
                    // after onCreate returns, so the field is set by then.
                    ImageButton_PopMenu.setLayoutParams(DataCenter.RelativeLayoutParams);
                    ImageButton_PopMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ImageButton_PopMenu.setAdjustViewBounds(true);

                    LinearLayout_PopMenu_Content.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
		
		// 点击遮罩事件
        View_Mask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Collapse(); // 收合
            }
        });
		
		// 偵測滑動方向以收合或展開功能列
        RelativeLayout_PopMenu_TouchZone.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // Gestures are ignored until the menu height is known, because the animation
                // target would still be zero.
                if (event!=null && DataCenter.PopMenuTouchHeight!=0)
                {
                    if (event.getAction()==MotionEvent.ACTION_UP)
                    {
                        Position_Y1 = 0;
                        Orientation_UP = 0;
                        Orientation_Down = 0;
                    }
                    else if (event.getAction()==MotionEvent.ACTION_DOWN)
                    {
                        Position_Y1 = event.getY();
                        Orientation_UP = 0;
                        Orientation_Down = 0;
                    }
                    else if (event.getAction()==MotionEvent.ACTION_MOVE)
                    {
                        // Each move compares its y with the previous event; a zero change counts
                        // as upward.
                        if ((event.getY()-Position_Y1)>0)
                        {
                            Orientation_Down++;
                        }
                        else
                        {
                            Orientation_UP++;
                        }

                        Position_Y1 = event.getY();

                        if (Orientation_UP>500 || Orientation_Down>500)
                        {
                            Orientation_UP = Orientation_Down = 0;
                        }

                        // The seventh move in one direction triggers; counts are not reset when
                        // the direction changes, so 4 down moves then 7 up moves expand the menu.
                        if (Orientation_Down>6)
                        {
                            Orientation_Down = Orientation_UP = 0;

                            Collapse(); // 執行收合
                        }
                        else if (Orientation_UP>6)
                        {
                            Orientation_Down = Orientation_UP = 0;

                            Expand(); // 執行展開
                        }
                    }
                }

                // Returning true keeps receiving the rest of the gesture for this view.
                return true;
            }
        });
		
		// 功能列收合与展开按钮
        ImageButton_PopMenu = findViewById(R.id.ImageButton_PopMenu);
        // Any touch event, not only a tap, asks for the menu to expand; Expand ignores repeated
        // calls while an animation runs.
        ImageButton_PopMenu.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Expand();

                return true;
            }
        });
		
		// 功能列按钮
        ImageButton_PopMenu_Home = findViewById(R.id.ImageButton_PopMenu_Home);
		ImageButton_MainOC_Snow = findViewById(R.id.ImageButton_MainOC_Snow);
        ImageButton_LED_Home = findViewById(R.id.ImageButton_LED_Home);

        // Home starts as the current page, matching the Fragment_Paired page loaded below.
        ImageButton_PopMenu_Home.setSelected(true);

        // 取得Fragment Manager
        DataCenter.fragmentManager = getFragmentManager();

        //取代加载的 Fragment
        DataCenter.FragmentTransfer(R.id.FrameLayout_Main, new Fragment_Paired());
	}

    /***************************************************************************************************/

    // 当按下手机实体按钮时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 获取硬体按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 关闭键盘
            if (inputMethodManager!=null)
            {
                // Back only hides the keyboard and is then consumed, so it never closes this
                // activity.
                inputMethodManager.hideSoftInputFromWindow(RelativeLayout_PopMenu_TouchZone.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // 屏蔽返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    ////////////////////////////////// 功能列按鈕點擊事件 ///////////////////////////////////

    public void Home(View view)
    {
        ImageButton_PopMenu_Home.setSelected(true);
        ImageButton_LED_Home.setSelected(false);

        Collapse(); // 收合功能列

        // Relies on the current page setting DataCenter.CurrentPageName, as Fragment_Paired does;
        // choosing the page already shown only collapses the menu.
        if (!DataCenter.CurrentPageName.equals("Fragment_MainOC"))
        {
            // The mask is shown before the fragment is replaced and blocks touches during the
            // change.
            SetMask(true);
            DataCenter.FragmentTransfer(R.id.FrameLayout_Main, new Fragment_MainOC());
        }
    }
	
	/***************************************************************************************************/

    public void MainOC_Snow(View view)
    {
        Collapse();  // 收合功能列

        Class_PopMenu.Run_MainOC_Snow(); // 执行雪花
    }
	
	/***************************************************************************************************/

    public void LED_Home(View view)
    {
        ImageButton_PopMenu_Home.setSelected(false);
        ImageButton_LED_Home.setSelected(true);

        Collapse(); // 收合功能列

        if (!DataCenter.CurrentPageName.equals("Fragment_LED"))
        {
            SetMask(true);
            DataCenter.FragmentTransfer(R.id.FrameLayout_Main, new Fragment_LED());
        }
    }
	
	/***************************************************************************************************/
    //设置GPU雪花样式
    public static void SetGPUSnow()
    {
        // Only the null context is checked, so ImageButton_MainOC_Snow must already be set by
        // onCreate before this is called.
        if (DataCenter.MainContext!=null)
        {
            // Example: 2 leaves the button enabled and selected, 3 disables it, and any value
            // outside 0 to 3 is reset to 0, which hides it.
            switch (GPUSnow)
            {
                case 0:
                    break;
                case 1:
                    ImageButton_MainOC_Snow.setEnabled(true);
                    ImageButton_MainOC_Snow.setSelected(false);
                    break;
                case 2:
                    ImageButton_MainOC_Snow.setEnabled(true);
                    ImageButton_MainOC_Snow.setSelected(true);
                    break;
                case 3:
                    ImageButton_MainOC_Snow.setEnabled(false);
                    ImageButton_MainOC_Snow.setSelected(false);
                    break;
                default:
                    GPUSnow = 0;
                    break;
            }

            if (GPUSnow==0)
            {
                ImageButton_MainOC_Snow.setVisibility(View.GONE);
            }
            else
            {
                ImageButton_MainOC_Snow.setVisibility(View.VISIBLE);
            }
        }

    }
	
	/***************************************************************************************************/
    // 設定遮罩
    static public void SetMask(boolean MaskMode)
    {
        // Before onCreate has run this does nothing, and DataCenter.MaskStatus keeps its old
        // value.
        if (LinearLayout_Mask!=null)
        {
            DataCenter.MaskStatus = MaskMode;

            if (DataCenter.MaskStatus)
            {
                LinearLayout_Mask.setVisibility(View.VISIBLE);

                // 开始播放 => 没有这行就不会有动画
                animationDrawable.start();
            }
            else
            {
                LinearLayout_Mask.setVisibility(View.GONE);

                // 关闭停止 => 不然会很耗资源
                animationDrawable.stop();
            }
        }
    }
	
	/***************************************************************************************************/
    // 展開下拉式選單
    private void Expand()
    {

        // While an Expand or Collapse loop is running, any further call to either one is ignored.
        if (!DataCenter.RunAnimation)
        {
            DataCenter.RunAnimation = true;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while (DataCenter.RunAnimation)
                    {
                        // The height grows by 4 per step and is capped at the measured height;
                        // from 28 with a cap of 30 it goes to 30, not 32, and from 0 it reaches 30
                        // after 8 steps.
                        if (DataCenter.CurrentPopMenuHeight+4>DataCenter.PopMenuTouchHeight)
                        {
                            DataCenter.CurrentPopMenuHeight = DataCenter.PopMenuTouchHeight;
                        }
                        else
                        {
                            DataCenter.CurrentPopMenuHeight = DataCenter.CurrentPopMenuHeight+4;
                        }

                        // The loop runs on a background thread and only posts message 4097;
                        // nothing here stops it, so it runs until DataCenter.RunAnimation is set
                        // false elsewhere.
                        DataCenter.Handler.sendEmptyMessage(4097);

                        SystemClock.sleep(2);
                    }

                }
            }).start();
        }
    }
	
	/***************************************************************************************************/
    // 收合下拉式選單
    private void Collapse()
    {
        if (!DataCenter.RunAnimation)
        {
            DataCenter.RunAnimation = true;
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while (DataCenter.RunAnimation)
                    {
                        // Unlike Expand, this loop changes no height itself; it only posts message
                        // 4098 every 2 ms until DataCenter.RunAnimation becomes false.
                        DataCenter.Handler.sendEmptyMessage(4098);

                        SystemClock.sleep(2);
                    }

                }
            }).start();
        }
    }
}
