/*
 * Carries two strings between screens as Intent extras under KEY_FIRST and KEY_SECOND.
 * writeToIntent stores them and fromIntent reads them back, returning null for a null Intent.
 */
package app.reader.page;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

// 通过Intent传递两个字符串参数的类
public class ReaderIntentArgs
{
	public static String KEY_SECOND = "key_chapter_id";
	public static String KEY_FIRST = "key_book_id";

	public String second = "";
	public String first = "";

	public ReaderIntentArgs(String first, String second)
	{
		this.second = second;
		this.first = first;
	}

	public static ReaderIntentArgs fromIntent(Intent i)
	{
		if (i == null)
		{
			return null;
		} else
		{
			return new ReaderIntentArgs(i.getStringExtra(KEY_FIRST), i.getStringExtra(KEY_SECOND));
		}
	}

	/**
	 * A missing or empty value reads as the empty string, so these getters never return null.
	 */
	public String getFirst()
	{
		return TextUtils.isEmpty(first) ? "" : first;
	}


	public String getSecond()
	{
		return TextUtils.isEmpty(second) ? "" : second;
	}


	public void writeToIntent(Intent i)
	{
		if (i == null)
		{

			Log.e(ReaderIntentArgs.class.getSimpleName(), "writeToIntent and your intent is null");
			return;
		}

		i.putExtra(KEY_FIRST, first);
		i.putExtra(KEY_SECOND, second);
	}

}
