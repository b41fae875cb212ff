/*
 * Pull-to-refresh list whose measure pass asks for an unbounded AT_MOST height. The list then
 * reports the height of all its content, which suits placing it inside another scrolling
 * container.
 */
package com.talvaro.yl.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPruListView extends PullToRefreshListView{  
	   
    public MyPruListView(Context context) {  
        super(context); 
    }  
   
    public MyPruListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
   
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // MAX_VALUE >> 2 is the largest size that still leaves the two mode bits of the spec free.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
