/*
 * Null-tolerant helpers for TextViews and visibility: setView shows the default text when the text
 * is blank or the literal "null" and returns false only for a null view, while setVisible hides
 * with GONE, which frees the view's layout space.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.view.View;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;

public class SetViewUtils {

	public static boolean setView(TextView tv,String showtext){
		return setView(tv, showtext, "");
	}
	public static boolean setView(TextView tv,String showtext,String defaulttext){
		if(tv==null){
			return false;
		}else{
			if(StringUtils.isNotBlank(showtext)&&!"null".equals(showtext)){
				tv.setText(showtext);
			}else{
				tv.setText(defaulttext);
			}
			return true;
		}
		
	}
	public static void setVisible(View view,boolean isshow){
		if(view==null){
			return ;
		}
		if(isshow){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
}
