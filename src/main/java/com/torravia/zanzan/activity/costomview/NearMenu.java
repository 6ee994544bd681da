/*
 * Builds a floating action menu of five icon buttons that fan out from a main button, and maps a
 * type number to one icon's view id. addMenu creates the main button and the icons, gives each
 * icon a generated id, builds the menu over 90 to 180 degrees, rotates the main icon on open and
 * close, and gives every icon the caller's click listener. The listener tells icons apart by
 * comparing the clicked view's id with getClickViews. close and getClickViews depend on addMenu
 * having run, since the menu and icons are created there.
 */
package com.torravia.zanzan.activity.costomview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torravia.zanzan.R;
import com.torravia.leave.actionmenulibrary.FloatingActionButton;
import com.torravia.leave.actionmenulibrary.FloatingActionMenu;
import com.torravia.leave.actionmenulibrary.SubActionButton;

/**
 * 附近view
 */
public class NearMenu {
	private Context context;
	/**
	 * Five slots filled by addMenu; indexes 0 to 4 correspond to types 1 to 5 in getClickViews.
	 */
	private ImageView[] rlIcons;
	private FloatingActionMenu rightLowerMenu;

	public NearMenu(Context context) {
		this.context = context;
		rlIcons = new ImageView[5];
	}

	public void addMenu(View.OnClickListener menuClick) {
		final ImageView fabIconNew = new ImageView(context);
		fabIconNew.setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_more));
		final FloatingActionButton rightLowerButton = new FloatingActionButton.Builder(
				context).setContentView(fabIconNew)
				.setPosition(2)
				.build();

		// One builder is reused for all five sub-buttons; each setContentView followed by build()
		// makes a separate button with the same size params.
		SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(
				context);
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.ar_menu_button_size);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,
				size, Gravity.TOP | Gravity.LEFT);
		rLSubBuilder.setLayoutParams(params);
		rlIcons[0] = new ImageView(context);
		// View.generateViewId gives each icon a unique runtime id, which getClickViews returns so
		// the single shared listener can tell icons apart; it needs API level 17 or higher.
		rlIcons[0].setId(View.generateViewId());
		rlIcons[1] = new ImageView(context);
		rlIcons[1].setId(View.generateViewId());
		rlIcons[2] = new ImageView(context);
		rlIcons[2].setId(View.generateViewId());
		rlIcons[3] = new ImageView(context);
		rlIcons[3].setId(View.generateViewId());
		rlIcons[4] = new ImageView(context);
		rlIcons[4].setId(View.generateViewId());

		rlIcons[0].setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_goods));
		rlIcons[1].setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_food));
		rlIcons[2].setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_z));
		rlIcons[3].setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_bus));
		rlIcons[4].setImageDrawable(context.getResources().getDrawable(
				R.drawable.message_icon_f));

		// Build the menu with five SubActionButtons spread from 90 to 180 degrees
		rightLowerMenu = new FloatingActionMenu.Builder(context)
				.addSubActionView(rLSubBuilder.setContentView(rlIcons[0])
						.build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcons[1])
						.build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcons[2])
						.build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcons[3])
						.build())
				.addSubActionView(rLSubBuilder.setContentView(rlIcons[4])
						.build()).attachTo(rightLowerButton).setStartAngle(90)
				.setEndAngle(180)
				.setRadius(
						context.getResources().getDimensionPixelSize(
								R.dimen.radius_large)).build();

		// Listen menu open and close events to animate the button content
		// view
		rightLowerMenu
				.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
					@Override
					public void onMenuOpened(FloatingActionMenu menu) {
						// Rotate the icon of rightLowerButton 45
						// degrees
						// clockwise
						fabIconNew.setRotation(0);
						PropertyValuesHolder pvhR = PropertyValuesHolder
								.ofFloat(View.ROTATION, 45);
						ObjectAnimator animation = ObjectAnimator
								.ofPropertyValuesHolder(fabIconNew, pvhR);
						animation.start();
					}

					@Override
					public void onMenuClosed(FloatingActionMenu menu) {
						// Rotate the icon of rightLowerButton 45
						// degrees
						// counter-clockwise
						fabIconNew.setRotation(45);
						PropertyValuesHolder pvhR = PropertyValuesHolder
								.ofFloat(View.ROTATION, 0);
						ObjectAnimator animation = ObjectAnimator
								.ofPropertyValuesHolder(fabIconNew, pvhR);
						animation.start();
					}
				});

		// Every icon gets the same listener, which must switch on the clicked view's id.
		for (int i = 0; i < rlIcons.length; i++) {
			rlIcons[i].setOnClickListener(menuClick);
		}
	}

	public void close() {
		// Needs addMenu first; rightLowerMenu is null until then.
		rightLowerMenu.close(true);
	}

	/**
	 * Types 1 to 4 select icons 0 to 3, and any other value, such as 0, 5 or a negative, falls to
	 * the default and returns icon 4's id. For example, getClickViews(3) returns the id of the
	 * icon showing message_icon_z.
	 */
	public int getClickViews(int type) {
		int id;
		switch (type) {
		case 1:
			id = rlIcons[0].getId();
			break;
		case 2:
			id = rlIcons[1].getId();
			break;
		case 3:
			id = rlIcons[2].getId();
			break;
		case 4:
			id = rlIcons[3].getId();
			break;
		default:
			id = rlIcons[4].getId();
			break;
		}

		return id;
	}

}
