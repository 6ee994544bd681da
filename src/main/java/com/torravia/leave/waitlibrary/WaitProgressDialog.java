/*
 * Shows a dialog with a looping circular progress drawable and a message line. The constructors
 * build the drawable and its looping animation through init. onCreate inflates the layout and
 * applies the stored message. onStart starts the animation and onStop cancels it, so it runs only
 * while the dialog is showing. Tapping the drawable plays a short pulse.
 */
package com.torravia.leave.waitlibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravia.leave.actionmenulibrary.R;

@SuppressLint("NewApi")
@TargetApi(11)
public class WaitProgressDialog extends AlertDialog{
	private Context context;
	private CircularProgressDrawable drawable;
	private Animator currentAnimation;
	private ImageView iv_drawable;
	/**
	 * Kept in a field so setMessage can be called before onCreate; onCreate copies it into the
	 * text view.
	 */
	private CharSequence message = "正在努力加载...";
	private TextView tv_drawable;

	public WaitProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		init();
	}

	public WaitProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		init();
	}

	public WaitProgressDialog(Context context) {
		// The themed constructor already runs init, so this one only delegates.
		this(context, R.style.scrshot_dlg_style);
		this.context = context;
	}

	private void init() {
		drawable = new CircularProgressDrawable.Builder()
                .setRingWidth(context.getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(context.getResources().getColor(android.R.color.darker_gray))
                .setRingColor(context.getResources().getColor(android.R.color.holo_green_light))
                .setCenterColor(Color.parseColor("#FF9393"))
                .create();
		currentAnimation = prepareStyle2Animation();
		// restart the loading animation whenever it finishes without being cancelled
		currentAnimation.addListener(new Animator.AnimatorListener() {
			// The flag is needed because Animator.cancel reports onAnimationCancel before
			// onAnimationEnd; without it, the cancel in onStop would restart the loop at once.
			private boolean cancelled;

			@Override
			public void onAnimationStart(Animator animation) {
				cancelled = false;
			}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					animation.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with no parent and set directly as the window content, replacing
		// the standard AlertDialog layout.
		View view = LayoutInflater.from(context).inflate(R.layout.wait_dailog_view, null);
		iv_drawable = (ImageView) view.findViewById(R.id.iv_drawable);
		iv_drawable.setImageDrawable(drawable);
		tv_drawable = (TextView) view.findViewById(R.id.tv_drawable);
		tv_drawable.setText(message);
		tv_drawable.setTextColor(Color.WHITE);
		
		iv_drawable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new pulse set is built on each tap, so it starts from the drawable's current
				// circle scale.
				preparePulseAnimation().start();
			}
		});
		
		setCancelable(true);
		getWindow().setContentView(view);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// The end listener added in init keeps the animation looping from here until onStop
		// cancels it.
		currentAnimation.start();
	}


	@Override
	public void setMessage(CharSequence message) {
		this.message = message;
		// Before onCreate the text view is null, so only the field is updated here and onCreate
		// applies it later.
		if(tv_drawable != null){
			tv_drawable.setText(message);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		currentAnimation.cancel();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 加载样式一
	 * @return Animator
	 */
	@TargetApi(11)
	private Animator prepareStyle1Animation() {
		// Runs for 10 seconds, animating progress from 0 up to the duration value while the inner
		// circle grows to 0.75. The drawable is indeterminate meanwhile and is reset to progress 0
		// when the circle animation ends.
		AnimatorSet animation = new AnimatorSet();
		long duration = 10000l;
		Animator indeterminateAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0, duration);
		indeterminateAnimation.setDuration(duration);

		Animator innerCircleAnimation = ObjectAnimator.ofFloat(drawable, "circleScale", 0, .75f);
		innerCircleAnimation.setDuration(duration);
		innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
			public void onAnimationStart(Animator animation) {
				drawable.setIndeterminate(true);
			}
			;
			public void onAnimationEnd(Animator animation) {
				drawable.setIndeterminate(false);
				drawable.setProgress(0);
			}
			;
		});
		animation.playTogether(innerCircleAnimation, indeterminateAnimation);
		return animation;
	}

	/**
	 * 加载样式二 默认
	 * @return Animator
	 */
	private Animator prepareStyle2Animation() {
		AnimatorSet animation = new AnimatorSet();
		long duration = 10000l;
		// Progress fills from 0 to 1 over 10 seconds, slow at both ends; the ring color animator
		// runs alongside for the same time.
		ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0,1);
		progressAnimation.setDuration(duration);
		progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator colorAnimator = ObjectAnimator.ofInt(drawable, "ringColor",
				Color.parseColor("#75bfae"),Color.parseColor("#75bfae"));
		colorAnimator.setEvaluator(new ArgbEvaluator());
		colorAnimator.setDuration(duration);

		animation.playTogether(progressAnimation,colorAnimator);
		return animation;
	}

	/**
	 * 再次点击加载的动画效果
	 * @return Animator
	 */
	private Animator preparePulseAnimation() {
		// Three 300 ms bounces play one after another, 900 ms in all. CycleInterpolator(1) swings
		// each one around its start value and ends back on it, so the first returns to the current
		// scale and the next two finish at 0.75.
		AnimatorSet animation = new AnimatorSet();
		Animator firstBounce = ObjectAnimator.ofFloat(drawable, "circleScale",drawable.getCircleScale(),0.88f);
		firstBounce.setDuration(300);
		firstBounce.setInterpolator(new CycleInterpolator(1));

		Animator secondBounce = ObjectAnimator.ofFloat(drawable, "circleScale", .75f, 0.83f);
		secondBounce.setDuration(300);
		secondBounce.setInterpolator(new CycleInterpolator(1));

		Animator thirdBounce = ObjectAnimator.ofFloat(drawable, "circleScale", .75f, 0.80f);
		thirdBounce.setDuration(300);
		thirdBounce.setInterpolator(new CycleInterpolator(1));

		animation.playSequentially(firstBounce,secondBounce,thirdBounce);
		return animation;
	}

	
}
