/*
 * A TextView that can load its typeface from the app's assets and, when the adjustText attribute
 * is set, shrinks its text size until the whole string measures narrower than the view's inner
 * width. The three-argument constructor applies the customFont attribute first. It then reads
 * adjustText and minTextSize, and takes the current text size as the upper bound. Text changes and
 * width changes both lead to refitText, which bisects between that bound and the minimum and
 * applies the result in pixels. Loaded typefaces go into a static map that all instances share,
 * keyed by asset path.
 */
package com.draletra.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.draletra.utilidades.R;

import java.util.HashMap;
import java.util.Map;

public class TextViewPlusResize extends TextView {
	private static final String TAG = "TextViewPlus";
	private boolean adjustText;

	// Attributes
	private Paint						textPaint;
	private float						minTextSize;
	private float						preferredTextSize;

    /**
     * Built this way, no attributes are read: adjustText stays false, so neither resizing nor a
     * custom font is applied.
     */
    public TextViewPlusResize(Context context) {
        super(context);
    }

    public TextViewPlusResize(Context context, AttributeSet attrs)
    {
    	// Passes autoScaleTextViewStyle as the default style, so a theme can supply adjustText and
    	// minTextSize.
    	this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

	public TextViewPlusResize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Init the custom font first
        setCustomFont(context, attrs);

        // Read styled attributes
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
        		R.styleable.TextViewPlus, defStyle, 0);
                
        // textPaint, minTextSize and preferredTextSize are set only when this is true, and every
        // resizing path checks it first.
        adjustText = styledAttrs.getBoolean(R.styleable.TextViewPlus_adjustText, false);
        if (adjustText) {
	        textPaint = new Paint();
	        
	        // Get the minimum text size
			minTextSize = styledAttrs.getDimension(R.styleable.TextViewPlus_minTextSize, 10);
	        
	        // Initialise
	        preferredTextSize = getTextSize();
        }
        // Done with styled attributes
        styledAttrs.recycle();
    }

    /**
     * Failed loads are not stored, so the same asset is retried on every call.
     */
    private static Map<String, Typeface> typefaces = new HashMap<String, Typeface>(3);
	private void setCustomFont(final Context ctx, final AttributeSet attrs)
	{
	    final TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
	    final String customFont = arr.getString(R.styleable.TextViewPlus_customFont);
	    setCustomFont(ctx, customFont);
	    arr.recycle();
	}

	
	public boolean setCustomFont(final Context ctx, final String asset)
	{
		Typeface tf = null;
		if (typefaces.containsKey(asset)) tf = typefaces.get(asset);
		else
		{
			try
			{
			  tf = Typeface.createFromAsset(ctx.getAssets(), asset);
			  typefaces.put(asset, tf);
			}
			catch (Exception e)
			{
			  Log.e(TAG, "Could not get typeface: " + e.getMessage());
			  // The current typeface is left unchanged.
			  return false;
			}
		}
		setTypeface(tf);
		return true;
	}
	
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Binary search for the largest size that fits, between copies of the preferred and the
     * minimum size, so each call starts from the whole range again.
     */
    private void refitText(String text, int textWidth) {
    	if (adjustText && text != null && text.length() != 0)
    	{
    		// Resize
	        if (textWidth > 0) {
	            int availableWidth = textWidth - this.getPaddingLeft()
	                    - this.getPaddingRight();
	            
	            // Measure with a copy of the current paint
	            textPaint.set(this.getPaint());
	            
	            // Bisect between the preferred and the minimum size until they meet
	            float high = preferredTextSize;
	            float low = minTextSize;
	            // Each pass halves the gap: with preferred 40 and minimum 10, the first trial is
	            // 25, then 32.5 if 25 fits. The loop stops once the gap is at most 0.5, and if the
	            // minimum is not below preferred, it never runs.
	            while((high - low) > 0.5f) {
	                float size = (high + low) / 2;
	                textPaint.setTextSize(size);
	                // The whole string is measured as one line, and an exact match of the
	                // available width counts as too wide.
	                if (textPaint.measureText(text) >= availableWidth) {
	                	high = size;
	                } else {
	                	low = size;
	                }
	            }
	            // low is the largest tried size that fit, or the minimum when none did.
	            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
	        }
    	}
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
    	if (adjustText)
    	{
	    	// Before layout getWidth is 0, so nothing resizes until onSizeChanged supplies a
	    	// width.
	    	refitText(text.toString(), this.getWidth());
    	}
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	if (adjustText)
    	{
	        // Only width affects the fit, so changes to height alone are ignored.
	        if (w != oldw) {
	            refitText(TextViewPlusResize.this.getText().toString(), w);
	        }
    	}
    }
}
