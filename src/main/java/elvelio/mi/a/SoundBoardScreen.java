/*
 * Builds a 21-pad sound board on a miapa screen. It loads 21 .ogg samples, then lays out a fitted
 * image, 12 wide pads, 9 narrow pads and one plain strip on a 960 by 600 frame. Each pad gets a
 * touch listener that plays its own sample. Pads are kept in a HashMap by string key between
 * creation and listener setup, and every listener shares the static pressCount and the same fitted
 * image. The screen's size fields, rootLayout and bitmaps must be set before buildScreen runs.
 */
package elvelio.mi.a;

import app.promo.ImageLayouter;
import app.promo.SoundPlayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

public class SoundBoardScreen  {

	/**
	 * Number of pads currently held, shared by every pad listener. Each ACTION_DOWN adds one and
	 * each ACTION_UP or ACTION_CANCEL takes one away, never leaving it below 0. Being static, it is also shared
	 * across every call to buildScreen and outlives the screen it was counted on.
	 */
	public static int pressCount = 0;

	/**
	 * Loads every asset and adds every view in one pass. Calling it again runs loadSound for each
	 * sample again and adds a second set of views with new listeners.
	 */
	public static void buildScreen(final miapa screen) {
	
		// load sounds 
		{
			// Sample names sonio_1 to sonio_21. Each pad below plays exactly one of them, and no
			// sample is given to two pads.
			final String[] sounds = {
			"sonio_1",
			"sonio_2",
			"sonio_3",
			"sonio_4",
			"sonio_5",
			"sonio_6",
			"sonio_7",
			"sonio_8",
			"sonio_9",
			"sonio_10",
			"sonio_11",
			"sonio_12",
			"sonio_13",
			"sonio_14",
			"sonio_15",
			"sonio_16",
			"sonio_17",
			"sonio_18",
			"sonio_19",
			"sonio_20",
			"sonio_21"};

			final String folder = "sounds/";
			final String extension = ".ogg";

			// Each load key is folder+name+extension, so sonio_1 becomes sounds/sonio_1.ogg. The
			// listeners look samples up by that same literal path, so a rename here must be
			// matched in them.
			for(String name:sounds) {
				SoundPlayer.loadSound(screen, folder+name+extension);
			}
		}
		
		// The layouter is given a 960 by 600 frame and the real screen size, and every position
		// and size passed to it below is in that frame. For example, the twelve 80-wide pads at x
		// = 0, 80, ... 880 exactly fill its 960 width.
		ImageLayouter layout = new ImageLayouter(960f, 600f, screen.screenWidth, screen.screenHeight);
		// This local i1 is the fitted image at 320, 200, not the pad later stored under the key
		// i1. Every listener below sets this image visible.
		final ImageView i1 =layout.addFittedImage(	screen, screen.screenWidth, screen.screenHeight, 320 , 200, "krrshtth/yeybfnzohm", screen.rootLayout, screen.bitmaps);
		i1.setVisibility(View.VISIBLE);
		// parseColor reads #AARRGGBB, so this value is opaque black.
		screen.rootLayout.setBackgroundColor(Color.parseColor("#FF000000"));
		
		// Listener setup looks these keys up again, and get returns null for a key that was never
		// put, so the names used there must match the ones put here exactly.
		final HashMap<String, ImageView> views = new HashMap<String, ImageView>();
		
		{
			ImageView i;
			
			// Wide pads all have top 249, width 80 and height 351, use the same two assets, and
			// differ only in x.
			i = layout.addImagePair( screen, 0, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i1", i);
			// Turns off the system click sound for this view, so a tap plays only the sample.
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 80, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i2", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 160, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i3", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 240, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i4", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 320, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i550", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 400, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i6", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 480, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i7", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 560, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i8", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 640, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i9", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 720, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i10", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 800, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i11", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen, 880, 249, 80 , 351, "vmnqmoc/didwjb", "vlrrosylc/nwvrkey", screen.rootLayout, screen.bitmaps);
			views.put("i20", i);
			i.setSoundEffectsEnabled(false);
			
			// Narrow pads are 42 wide and 200 tall, also at top 249, so each one covers the upper
			// part of the seam between two wide pads; for example, the pad at x 59 spans 59 to
			// 101, across the wide pads at 0 and 80. The seams at 240, 560 and 800 have no narrow
			// pad.
			i = layout.addImagePair( screen,   59, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i210", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  139, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i21", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  299, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i22", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  379, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i23", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  459, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i24", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  619, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i25", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  699, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i31", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  859, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i32", i);
			i.setSoundEffectsEnabled(false);
			i = layout.addImagePair( screen,  939, 249, 42 , 200, "krrshtth/vhisojbe", "upuyzpj/xnsenzwru", screen.rootLayout, screen.bitmaps);
			views.put("i26", i);
			i.setSoundEffectsEnabled(false);
			
			// A 486 by 65 strip at y 90 that ends above the pads' top edge at 249. It gets no
			// touch listener.
			i = layout.addImage(screen, 242, 90, 486, 65, "upuyzpj/nxaybl", screen.rootLayout, screen.bitmaps);
			views.put("i54433", i);
			i.setSoundEffectsEnabled(false);
		}
		
		// Listeners are attached in the order the pads were made, not in sample order. Sorted by
		// left edge, wide and narrow together, the samples run 1 to 21 in order: the pad at x 0
		// plays sonio_1, the narrow pad at x 59 plays sonio_2, the pad at x 80 plays sonio_3, and
		// so on.
		views.get("i1").setOnTouchListener(new View.OnTouchListener() {
			
			// On DOWN it marks the view pressed, counts the hold and plays the sample. On UP or
			// CANCEL it unmarks the view and lowers the count. Returning true for DOWN is what keeps the UP
			// of the same gesture coming to this listener. Every other action returns false and is
			// left to the view. Each pad below uses this same handler with only the sample name
			// changed.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				// getAction is compared as a whole value, so only a plain DOWN, UP or CANCEL
				// reaches these branches.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// The pressed state lets a state-dependent drawable on the view show the pad
					// as held while the finger is down.
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					// The id is looked up by the same path string that the loading loop passed to
					// loadSound, here sounds/sonio_1.ogg.
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_1.ogg"), 0, 100);
					ret = true;
					
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					// Worked case: with two pads held the count is 2. Releasing one leaves 1 and
					// skips this block; releasing the second brings the count to 0 and enters it.
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					// UP and CANCEL are consumed too, so the end of the gesture is handled by this
					// pad.
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 80, second from the left, plays sonio_3; sonio_2 belongs to the narrow pad
		// at x 59 that covers its left edge.
		views.get("i2").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_3.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 160 plays sonio_5; sonio_4 belongs to the narrow pad at x 139 on its left
		// seam.
		views.get("i3").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_5.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 240 plays sonio_6, straight after the x 160 pad's sonio_5, because no
		// narrow pad sits on the seam at 240.
		views.get("i4").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_6.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Stored under key i550 although it is the fifth wide pad, at x 320. It plays sonio_8,
		// after the narrow pad at x 299 with sonio_7.
		views.get("i550").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_8.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});

		// Wide pad at x 400 plays sonio_10, after the narrow pad at x 379 with sonio_9.
		views.get("i6").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_10.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 480 plays sonio_12, after the narrow pad at x 459 with sonio_11.
		views.get("i7").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_12.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});

		// Wide pad at x 560 plays sonio_13, directly after sonio_12, because no narrow pad sits on
		// the seam at 560.
		views.get("i8").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_13.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 640 plays sonio_15, after the narrow pad at x 619 with sonio_14.
		views.get("i9").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_15.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Wide pad at x 720 plays sonio_17, after the narrow pad at x 699 with sonio_16.
		views.get("i10").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_17.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});

		// Wide pad at x 800 plays sonio_18, directly after sonio_17, because the seam at 800 has
		// no narrow pad.
		views.get("i11").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_18.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Key i20 is the last wide pad, at x 880, and plays sonio_20, after the narrow pad at x
		// 859 with sonio_19.
		views.get("i20").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_20.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Key i210 is the first narrow pad, at x 59 between the wide pads playing sonio_1 and
		// sonio_3, and plays sonio_2.
		views.get("i210").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_2.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Narrow pad at x 139, between the wide pads at 80 and 160, plays sonio_4.
		views.get("i21").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_4.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Narrow pad at x 299, between the wide pads at 240 and 320, plays sonio_7.
		views.get("i22").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_7.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Narrow pad at x 379, between the wide pads at 320 and 400, plays sonio_9.
		views.get("i23").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_9.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Narrow pad at x 459, between the wide pads at 400 and 480, plays sonio_11.
		views.get("i24").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_11.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Narrow pad at x 619, between the wide pads at 560 and 640, plays sonio_14.
		views.get("i25").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_14.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Key i31 is the narrow pad at x 699, between the wide pads at 640 and 720, and plays
		// sonio_16.
		views.get("i31").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_16.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Key i32 is the narrow pad at x 859, between the wide pads at 800 and 880, and plays
		// sonio_19.
		views.get("i32").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_19.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		// Key i26 is the last narrow pad, at x 939 on the right edge of the x 880 pad, and plays
		// sonio_21, the highest sample number.
		views.get("i26").setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				boolean ret = false;
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setPressed(true);
					pressCount++;
					i1.setVisibility(View.VISIBLE);
					SoundPlayer.playSound(screen, SoundPlayer.getSoundId(screen, "sounds/sonio_21.ogg"), 0, 100);
					ret = true;
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setPressed(false);
					pressCount--;
					if(pressCount <= 0) {
						pressCount = 0;
						i1.setVisibility(View.VISIBLE);
					}						
					ret = true;
					
				}
				
				return ret;
			}
		});
		
		ImageView alt = views.get("i50");

		ImageView alt2 = views.get("i60"); 
		
		
	}
}
