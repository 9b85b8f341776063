/*
 * Draws the widget's analog clock into a bitmap and keeps the widget's settings in the private
 * "USER_PREF" preferences file, plus small random-number and timestamp helpers. The stored
 * widget_color value is the shared state that ties the drawing together: getClockColor,
 * getClockHandHour and getClockHandMinute each read it through getColor to look up drawables by
 * name, and generateAnalogClock draws the three drawables they return. getCurrentDate produces
 * text in the same yyyy-MM-dd HH:mm:ss pattern that getMinutesDiff parses, so a value saved with
 * setLastUpdateDate can be compared with the present time. Every setter commits synchronously, and
 * every getter falls back to a fixed default when its key was never written.
 */
package upper.duper.widget.glowing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Holds no fields; every method is static, and all persisted state lives in SharedPreferences.
 */
public class Utility 
{

	/**
	 * Draws the current time as an analog clock bitmap using the selected color's face and hands.
	 */
	public static Bitmap generateAnalogClock(Context context)
	{
	    Calendar now = Calendar.getInstance();
	    int hour=now.get(Calendar.HOUR);  //works in 12h format, for 24h format, use now.get(Calendar.HOUR_OF_DAY)
	    int min=now.get(Calendar.MINUTE);
	    // The hour and minute go through a Time with second passed as 0, so sec below is always 0
	    // and minoff equals min; the day, month and year only fill the call and do not affect the
	    // angles.
	    Time time = new Time();
	    time.set(0, min, hour, 1, 1, 2001);
	    hour = time.hour;
	    min = time.minute;
	    float sec = time.second;
	    float minoff = min + (sec/60);
	    // Fractions of a turn: at 3:30, minperc is 30/60 = 0.5, houroff is 3 + 0.5 = 3.5 and
	    // hourperc is 3.5/12 ≈ 0.29.
	    float minperc = minoff/60f;
		
		float houroff = hour + minperc;
		float hourperc = houroff / 12f;
		
		Resources resources = context.getApplicationContext().getResources();
		DisplayMetrics displaymetrics = resources.getDisplayMetrics();
		// Both sides are 200dp converted to pixels and rounded by adding 0.5 before truncating,
		// e.g. density 2.0 gives 400.5, which truncates to 400, and density 1.5 gives 300.
		int displayWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displaymetrics) + 0.5f	);
		int displayHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, resources.getDisplayMetrics()) + 0.5f);
		
		int centerX = displayWidth/2;
	    int centerY = displayHeight/2;
	    
	    // The canvas draws straight into this bitmap, which is what the method returns.
	    Bitmap bitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
		
		// The face is picked by the stored color with nothing appended to its drawable name.
		Drawable clockFaceUnscaled = resources.getDrawable(getClockColor(context, ""));
		int heightUnscaled = clockFaceUnscaled.getIntrinsicHeight();
		int widthUnscaled = clockFaceUnscaled.getIntrinsicWidth();
		
		// Scale down to fit inside view.
		boolean scale = false;
		// Only shrinks, never enlarges, and keeps the aspect ratio by using the smaller factor;
		// e.g. a 500x450 face in a 400x400 bitmap gives sx 0.8 and sy ≈ 0.89, so s is 0.8. The
		// pivot is the center, so the scaled face stays centered.
		if(displayWidth < widthUnscaled || displayHeight < heightUnscaled)
		{
			scale = true;
			float sx = ((float) displayWidth) / widthUnscaled;
    		float sy = ((float) displayHeight) / heightUnscaled;
    		float s = Math.min(sx, sy);
    		// This save is matched by the restore under if (scale) at the end, so the scale
    		// applies to the face and both hands.
    		canvas.save();
    		canvas.scale(s, s, centerX, centerY);
		}
		
		// The face is laid out at its intrinsic size around the center, and the scale transform,
		// if any, shrinks it onto the bitmap. Integer halving drops a pixel for odd sizes, e.g.
		// width 401 gives w2 200 and a 400-pixel-wide box.
		int w2 = widthUnscaled/2;
    	int h2 = heightUnscaled/2;
		int lft = centerX - w2;
	    int top = centerY - h2;
	    int rgt = centerX + w2;
	    int btm = centerY + h2;
	    clockFaceUnscaled.setBounds(lft, top, rgt, btm);
	    
	    // Draw the picture:
	    clockFaceUnscaled.draw(canvas);
		
		// Hour
		canvas.save();
	    // Canvas.rotate turns clockwise around the center, so at 3:30 the hour hand turns about
	    // 0.29 * 360 = 105 degrees from the drawable's own orientation.
	    canvas.rotate(hourperc*360, centerX, centerY);
	    
	    // Each hand drawable is centered on the clock center at its intrinsic size, so the
	    // rotation pivots it about its middle.
	    Drawable hourhand = resources.getDrawable(getClockHandHour(context));
	    int handWidth= hourhand.getIntrinsicWidth();
	    int handHeight= hourhand.getIntrinsicHeight();
	    w2 = handWidth/2;
	    h2 = handHeight/2;
	    lft = centerX - w2;
	    top = centerY - h2;
	    rgt = centerX + w2;
	    btm = centerY + h2;
	    hourhand.setBounds(lft, top, rgt, btm);
	    hourhand.draw(canvas);
	    // Pops only the hour rotation, so the minute rotation starts from the face's transform
	    // rather than adding to the hour angle.
	    canvas.restore();
	    
	    // Minute
	    canvas.save();
	    // At 30 minutes, minperc 0.5 turns the minute hand 180 degrees.
	    canvas.rotate(minperc*360, centerX, centerY);
	    
	    Drawable minuteHand = resources.getDrawable(getClockHandMinute(context));
	    handWidth= minuteHand.getIntrinsicWidth();
	    handHeight= minuteHand.getIntrinsicHeight();
	    w2 = handWidth/2;
	    h2 = handHeight/2;
	    lft = centerX - w2;
	    top = centerY - h2;
	    rgt = centerX + w2;
	    btm = centerY + h2;
	    minuteHand.setBounds(lft, top, rgt, btm);
	    minuteHand.draw(canvas);
	    canvas.restore();
	    
	    // Pops the scale save last, since Canvas saves form a stack and the two hand saves above
	    // were already restored.
	    if (scale)
        { 
            canvas.restore();
        }

	    return bitmap;
	}
	
	/**
	 * This needs max > min, or nextInt throws. A draw lies in [min, max-1]. A draw of min becomes
	 * min+1 unless that is avoid, and a draw equal to avoid becomes min, so avoid never comes back.
	 * For min 0, max 5, avoid 3: 0→1, 3→0, anything else is returned as drawn.
	 */
	public static int getRandomNumberBetween (int min, int max, int avoid)
	{
		Random rand = new Random();
		int r = rand.nextInt(max - min) + min;
		if (r == min && avoid != min + 1) {
			return min + 1;
		} else if (r == avoid) {
			return min;
		}
		
		return r;
	}
	
	/**
	 * Returns a value in [min, max] inclusive: for min 1 and max 3, nextInt(3) yields 0 to 2,
	 * giving 1 to 3. It needs max >= min so the bound passed to nextInt is positive.
	 */
	public static int getRandomNumberFrom (int min, int max)
	{
		Random rand = new Random();
		//return an integer from "min" to "max"
		int num = rand.nextInt((max - min) + 1) + min;
		return num;
	}
	
	/**
	 * Each setter writes one int key to the private "USER_PREF" file, and commit() writes it
	 * synchronously before returning, so a getter called afterwards sees the new value.
	 */
	public static void setRandomDuration(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("random_duration", value);
		editor.commit();
	}
	
	public static void setClockFont(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("clock_font", value);
		editor.commit();
	}

	public static void setClockBorder(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("clock_border", value);
		editor.commit();
	}

	public static void setBattAlign(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("batt_alg", value);
		editor.commit();
	}

	public static void setBattVisibility(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("batt_vis", value);
		editor.commit();
	}

	public static void setCalAlign(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("cal_alg", value);
		editor.commit();
	}
	
	public static void setBattDisplay(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("batt_display", value);
		editor.commit();
	}

	public static void setCalVisibility(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("cal_vis", value);
		editor.commit();
	}
	
	public static void applyShortcutClock(int value, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("shortcut_clock", value);
		editor.commit();
	}

	/**
	 * Each getter reads its key from the same "USER_PREF" file that the matching setter writes and
	 * returns the given default when the key is absent; here the default is 0.
	 */
	public static int getRandomDuration(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("random_duration", 0);
		return value;
	}
	
	public static int getClockFont(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("clock_font", 0);
		return value;
	}

	public static int getClockBorder(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("clock_border", 1); //Default: ON
		return value;
	}

	public static int getBattAlign(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		// Unlike most of these getters, the default here is 2, not 0.
		int value = pref.getInt("batt_alg", 2);
		return value;
	}
	
	public static int getBattDisplay(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("batt_display", 0);
		return value;
	}

	public static int getCalAlign(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("cal_alg", 0);
		return value;
	}

	public static int getBattVisibility(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		// Defaults to 1 when never set, as does the cal_vis getter below.
		int value = pref.getInt("batt_vis", 1);
		return value;
	}

	public static int getCalVisibility(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("cal_vis", 1);
		return value;
	}
	
	public static int getShortcutClock(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("shortcut_clock", 0);
		return value;
	}
	
	/**
	 * The stored value drives getClockColor and the two hand lookups; only 0 to 9 are mapped to
	 * drawables there.
	 */
	public static void setColor(int color, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("widget_color", color);
		editor.commit();
	}
	
	public static int getColor(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		int value = pref.getInt("widget_color", 0);
		return value;
	}
	
	public static void setLastUpdateDate(String date, Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("widget_last_update_date", date);
		editor.commit();
	}
	
	/**
	 * The "N/A" default does not match the yyyy-MM-dd HH:mm:ss pattern, so passing it to
	 * getMinutesDiff lands in its catch branch and gives 0.
	 */
	public static String getLastUpdateDate(Context context) 
	{
		SharedPreferences pref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		String value = pref.getString("widget_last_update_date", "N/A");
		return value;
	}
	
	public static String getCurrentDate() 
	{
		// Timestamp.toString renders local time as yyyy-mm-dd hh:mm:ss followed by a dot and
		// fractional seconds. Cutting at 19 characters drops the fraction and leaves exactly the
		// pattern getMinutesDiff parses.
		java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
	    String myDate = timestamp.toString();
	    String myDate2 = myDate.substring(0,19);
	    return myDate2;
	}

	/**
	 * Hides all ten clock views, f0 through f9, in the given RemoteViews, so a caller can then
	 * show just one.
	 */
	public static void makeAllAnalogClockGone(RemoteViews views) 
	{
		views.setViewVisibility(R.id.glowing_clock_f0, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f1, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f2, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f3, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f4, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f5, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f6, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f7, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f8, View.GONE);
	    views.setViewVisibility(R.id.glowing_clock_f9, View.GONE);
	}

	public static int getMinutesDiff(String startDate, String endDate)
	{
		// The pattern matches getCurrentDate's output; a string that doesn't parse throws into the
		// catch, and the method returns 0.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		int diffMinutes = 0;
		try 
	    {
	        Date date1 = formatter.parse(startDate);
	        Date date2 = formatter.parse(endDate);
	        
	        // Calculate difference in millis
	        long diff = date2.getTime() - date1.getTime();

	        // Calculate difference in minutes
	        diffMinutes = (int) Math.round(diff / (60 * 1000));
	        // The division is on longs, so it already truncates toward zero before Math.round, and
	        // one is then added: 10:00:00 to 10:02:59 is 179000 ms, which gives 2 and then 3. When
	        // the end is 90 seconds before the start, -1 plus 1 gives 0.
	        diffMinutes = diffMinutes + 1;
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }
		
	    return diffMinutes;
	}
	
    /**
     * Maps the stored color 0 to 9 to a dial drawable id by building its name from a base name
     * plus the landscape string. getIdentifier returns 0 when no drawable has that name, and any
     * stored color outside 0 to 9 leaves -1.
     */
    public static int getClockColor(Context context, String landscape)
    {
    	int returnValue = -1;
    	
    	switch (getColor(context)) 
		{
		case 0:
			//"widgetdial_scarlet"
			returnValue = context.getResources().getIdentifier("widgetdial_scarlet"+landscape, "drawable", context.getPackageName());
			break;
		case 1:
			//"widgetdial_tangerine"
			returnValue = context.getResources().getIdentifier("widgetdial_tangerine"+landscape, "drawable", context.getPackageName());
			break;
		case 2:
			//"widgetdial_flavescent"
			returnValue = context.getResources().getIdentifier("widgetdial_flavescent"+landscape, "drawable", context.getPackageName());
			break;
		case 3:
			//"widgetdial_droid"
			returnValue = context.getResources().getIdentifier("widgetdial_droid"+landscape, "drawable", context.getPackageName());
			break;
		case 4:
			//"widgetdial_aqua"
			returnValue = context.getResources().getIdentifier("widgetdial_aqua"+landscape, "drawable", context.getPackageName());
			break;
		case 5:
			//"widgetdial_indigo"
			returnValue = context.getResources().getIdentifier("widgetdial_indigo"+landscape, "drawable", context.getPackageName());
			break;
		case 6:
			//"widgetdial_fuchsia"
			returnValue = context.getResources().getIdentifier("widgetdial_fuchsia"+landscape, "drawable", context.getPackageName());
			break;
		case 7:
			// "widgetdial_teal"
			returnValue = context.getResources().getIdentifier("widgetdial_teal"+landscape, "drawable", context.getPackageName());
			break;
		case 8:
			// "widgetdial_rainbow"
			returnValue = context.getResources().getIdentifier("widgetdial_rainbow"+landscape, "drawable", context.getPackageName());
			break;
		case 9:
			// "widgetdial_pastel"
			returnValue = context.getResources().getIdentifier("widgetdial_pastel"+landscape, "drawable", context.getPackageName());
			break;
		}
    	return returnValue;
    }
    
    /**
     * Same color-to-name lookup for the hour hand, except colors 8 and 9 share the white hand;
     * unmapped colors give -1 and unknown names give 0.
     */
    public static int getClockHandHour(Context context)
    {
    	int returnValue = -1;
    	
    	switch (getColor(context)) 
		{
			case 0:
				returnValue = context.getResources().getIdentifier("widgethour_scarlet", "drawable", context.getPackageName());
				break;
			case 1:
				returnValue = context.getResources().getIdentifier("widgethour_tangerine", "drawable", context.getPackageName());
				break;
			case 2:
				returnValue = context.getResources().getIdentifier("widgethour_flavescent", "drawable", context.getPackageName());
				break;
			case 3:
				returnValue = context.getResources().getIdentifier("widgethour_droid", "drawable", context.getPackageName());
				break;
			case 4:
				returnValue = context.getResources().getIdentifier("widgethour_aqua", "drawable", context.getPackageName());
				break;
			case 5:
				returnValue = context.getResources().getIdentifier("widgethour_indigo", "drawable", context.getPackageName());
				break;
			case 6:
				returnValue = context.getResources().getIdentifier("widgethour_fuchsia", "drawable", context.getPackageName());
				break;
			case 7:
				returnValue = context.getResources().getIdentifier("widgethour_teal", "drawable", context.getPackageName());
				break;
			case 8:
				returnValue = context.getResources().getIdentifier("widgethour_white", "drawable", context.getPackageName());
				break;
			case 9:
				returnValue = context.getResources().getIdentifier("widgethour_white", "drawable", context.getPackageName());
				break;
		}
    	
    	return returnValue;
    }
    
    /**
     * Mirrors getClockHandHour for the minute hand, including the shared white hand for colors 8
     * and 9.
     */
    public static int getClockHandMinute(Context context)
    {
    	int returnValue = -1;
    	
    	switch (getColor(context)) 
		{
			case 0:
				returnValue = context.getResources().getIdentifier("widgetminute_scarlet", "drawable", context.getPackageName());
				break;
			case 1:
				returnValue = context.getResources().getIdentifier("widgetminute_tangerine", "drawable", context.getPackageName());
				break;
			case 2:
				returnValue = context.getResources().getIdentifier("widgetminute_flavescent", "drawable", context.getPackageName());
				break;
			case 3:
				returnValue = context.getResources().getIdentifier("widgetminute_droid", "drawable", context.getPackageName());
				break;
			case 4:
				returnValue = context.getResources().getIdentifier("widgetminute_aqua", "drawable", context.getPackageName());
				break;
			case 5:
				returnValue = context.getResources().getIdentifier("widgetminute_indigo", "drawable", context.getPackageName());
				break;
			case 6:
				returnValue = context.getResources().getIdentifier("widgetminute_fuchsia", "drawable", context.getPackageName());
				break;
			case 7:
				returnValue = context.getResources().getIdentifier("widgetminute_teal", "drawable", context.getPackageName());
				break;
			case 8:
				returnValue = context.getResources().getIdentifier("widgetminute_white", "drawable", context.getPackageName());
				break;
			case 9:
				returnValue = context.getResources().getIdentifier("widgetminute_white", "drawable", context.getPackageName());
				break;
		}
    	
    	return returnValue;
    }
    
}
