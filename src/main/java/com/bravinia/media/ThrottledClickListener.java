/*
 * Drops clicks that follow the previous click within interval milliseconds and passes the rest to
 * onDebouncedClick, optionally hiding the keyboard first.
 */
package com.bravinia.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Click listener that ignores clicks arriving within the interval of the previous click.
 */
public abstract class ThrottledClickListener implements View.OnClickListener
			{
				private static final long DEFAULT_INTERVAL = 250L;

				private long lastClickTime = 0L;

				/**
				 * Constructors that take a Context enable keyboard hiding, and those without one
				 * disable it.
				 */
				private long    interval        = DEFAULT_INTERVAL;
				private boolean hideKeyboard    = true;
				private Context context;
				private View    lastView;

				public ThrottledClickListener ()
				{
					this (null, DEFAULT_INTERVAL, false);
				}

				public ThrottledClickListener (Context context)
				{
					this (context, DEFAULT_INTERVAL, true);
				}

				public ThrottledClickListener (long interval)
				{
					this (null, interval, false);
				}

				public ThrottledClickListener (Context context, long interval)
				{
					this (context, interval, true);
				}

				public ThrottledClickListener (Context context, long interval, boolean keyboard)
				{
					this.context = context;
					this.interval = interval;
					this.hideKeyboard = keyboard;
					// Only 0 is replaced by 250; a negative interval is kept, and since the
					// absolute time gap is never negative, every click then passes.
					restoreDefaultInterval ();
				}

				private void restoreDefaultInterval ()
				{
					if (interval == 0L)
					{
						interval = DEFAULT_INTERVAL;
					}
				}

				/**
				 * Override this if you'd like something different, such as highlight effects etc.
				 */
				public void prepareView (View view)
				{
					// Do default pulse effect
					ViewUtils.pulse (view);
				}

				/**
				 * Runs {@link #prepareView} on the last clicked view, if any.
				 */
				public void dispatchLastClick ()
				{
					if (lastView != null)
					{
						prepareView (lastView);
					}
				}


				@Override
				public void onClick (View v)
				{
					restoreDefaultInterval ();
					lastView = v;

					if (hideKeyboard && context != null && context instanceof Activity)
					{
						ViewUtils.hideKeyboard ( (Activity) context);
					}

					// Math.abs treats a backward clock jump like a forward one of the same size.
					if (Math.abs (System.currentTimeMillis () - lastClickTime) > interval)
					{
						onDebouncedClick (lastView);
					}

					// Updated even for dropped clicks, so clicks 100 ms apart keep being dropped:
					// with interval 250, clicks at t, t+100 and t+300 fire only the first, since
					// the third is 200 ms after the second.
					lastClickTime = System.currentTimeMillis ();
				}

				protected abstract void onDebouncedClick (View v);
			}
