/*
 * Builds a floating button with a four-item arc menu and reports which item was tapped. addMenu
 * replaces any earlier button and menu, wires each item icon to this object, and onClick closes
 * the menu and passes the icon's view id to the ActionClick callback set through setActionClick.
 */
package com.torravia.leave.actionmenulibrary;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatingAction implements View.OnClickListener{
	private FloatingActionButton rightLowerButton;
	private FloatingActionMenu rightLowerMenu;
	private Context context;
    private ActionClick actionClick;

	public FloatingAction(Context context) {
		this.context = context;
	}

	public void addMenu() {
		// Calling addMenu again first closes the old menu with animation and hides the old button,
		// so repeated calls leave one button on screen.
		if (rightLowerMenu != null) {
			rightLowerMenu.close(true);
			clearMenu();
		}
		final ImageView fabIconNew = new ImageView(context);
		fabIconNew.setImageDrawable(context.getResources().getDrawable(R.drawable.message_icon_more));
		rightLowerButton = new FloatingActionButton.Builder(context)
				.setContentView(fabIconNew).setPosition(2).build();
		// One builder is reused for all four items; each build call takes the content view set
		// just before it, and every item gets the same size-by-size params pinned top-left.
		SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(context);
		int size = context.getResources().getDimensionPixelSize(R.dimen.ar_menu_button_size);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size, Gravity.LEFT | Gravity.TOP);

		rLSubBuilder.setLayoutParams(params);
		ImageView rlIcon1 = new ImageView(context);
        rlIcon1.setId(R.id.rlIcon1);
		ImageView rlIcon2 = new ImageView(context);
        rlIcon2.setId(R.id.rlIcon2);
		// The callback receives these ids, so rlIcon4 reports R.id.rlIcon5 and rlIcon5 reports
		// R.id.rlIcon6.
		ImageView rlIcon4 = new ImageView(context);
        rlIcon4.setId(R.id.rlIcon5);
		ImageView rlIcon5 = new ImageView(context);
        rlIcon5.setId(R.id.rlIcon6);

		rlIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.message_icon_stores));
		rlIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.message_icon_food));
		rlIcon4.setImageDrawable(context.getResources().getDrawable(R.drawable.message_icon_bus));
		rlIcon5.setImageDrawable(context.getResources().getDrawable(R.drawable.message_icon_wc));

		// The items are placed on an arc from 90 to 180 degrees, at the radius_large dimension,
		// around the button.
		rightLowerMenu = new FloatingActionMenu.Builder(context)
		.addSubActionView(rLSubBuilder.setContentView(rlIcon1).build())
		.addSubActionView(rLSubBuilder.setContentView(rlIcon2).build())
		.addSubActionView(rLSubBuilder.setContentView(rlIcon4).build())
		.addSubActionView(rLSubBuilder.setContentView(rlIcon5).build())
		.attachTo(rightLowerButton)
		.setStartAngle(90)
		.setEndAngle(180)
		.setRadius(context.getResources().getDimensionPixelSize(R.dimen.radius_large)).build();

		// The icon is snapped to its start angle before each animation, so opening always turns it
		// 0 to 45 degrees and closing 45 back to 0, even if the previous turn was cut short.
		rightLowerMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {

			@Override
			public void onMenuOpened(FloatingActionMenu menu) {
				fabIconNew.setRotation(0);
				PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
				ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
						fabIconNew, pvhR);
				animation.start();
			}

			@Override
			public void onMenuClosed(FloatingActionMenu menu) {
				fabIconNew.setRotation(45);
				PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
				ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
						fabIconNew, pvhR);
				animation.start();
			}
		});
        
        rlIcon1.setOnClickListener(this);
        rlIcon2.setOnClickListener(this);
        rlIcon4.setOnClickListener(this);
        rlIcon5.setOnClickListener(this);
	}
	
	public void clearMenu(){
		if(rightLowerButton != null){
			rightLowerButton.setVisibility(View.GONE);
			rightLowerButton = null;
		}
	}

	@Override
	public void onClick(View v) {
		// This assumes addMenu has already run; only the icons it wires call this method.
		rightLowerMenu.close(true);
        if(actionClick != null){
            actionClick.click(v.getId());
        }
	}

    public void setActionClick(ActionClick actionClick){
        this.actionClick = actionClick;
    }

    public interface ActionClick{
         void click(int id);
    }
}
