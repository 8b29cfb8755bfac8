package com.callalin.skyproject.fw;

import android.text.InputFilter;
import android.text.Spanned;

import com.callalin.mapleliven.views.ViewController;

import java.io.UnsupportedEncodingException;

public class ByteLengthFilter implements InputFilter 
{
    protected int m_Maxbyte;
    private String m_Charset;
    private int m_LimitLanguage;
	
	/** Creates a new ByteLengthFilter.
	   * @param maxbyte the length in bytes to allow to the edit text
	   * @param charset the charset to use to get text length
	   * @param limitLanguage the language limit setting
	   */
	  public ByteLengthFilter(int maxbyte, String charset, int limitLanguage) 
	  {
		  m_Maxbyte = maxbyte;
		  m_Charset = charset;
		  m_LimitLanguage = limitLanguage;
	  }

	  private int getByteLength(final String text) 
	  {
	    try {
	      return text.getBytes(m_Charset).length;
	      } catch (UnsupportedEncodingException exception) {
	        exception.printStackTrace();
	    }
	      return 0;
	 }
	  	  
	  /**
	   * Shrinks the byte budget by the bytes that exceed one per character. For a budget of 20 and
	   * two characters encoded as 2 bytes each: 20 - (4 - 2) = 18.
	   */
	  protected int calculateMaxLength(String keep) 
	  {
		  //한글은 더블바이트 문자라서 한글길이만큼만 수정한다.
		  return m_Maxbyte - (getByteLength(keep) - keep.length() );
	  }

	  @Override
	  public CharSequence filter (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
	  {
		// 変更後のテキストを組み立てる
		  StringBuilder keepOriginal = new StringBuilder();
		  keepOriginal.append (dest.subSequence (0, dstart));		// 開始位置
		  keepOriginal.append (source.subSequence (start, end));	// 代わる文字
		  keepOriginal.append (dest.subSequence (dend, dest.length ()));	// 残り

		  final String keep = keepOriginal.toString();
		  // Subtracts the characters of dest that stay after the edit, leaving how many source
		  // characters still fit.
		  final int maxLength = calculateMaxLength(keep) - (dest.length () - (dend - dstart));

		  if (maxLength <= 0) 
		  {
			  // 最大バイト超過ダイアログ
			  StringBuilder appendSource = new StringBuilder();
			  appendSource.append( source.subSequence(start, end));
			  final int keepbyte = getByteLength(keep);
			  final int sourcebyte = getByteLength( appendSource.toString() );
			  ViewController.GetInstens().showMaxDialog( keepbyte - sourcebyte, m_Maxbyte );
			  return "";

		  }
		  else if( maxLength >= end - start)
		  {
			  // null accepts the source unchanged.
			  return null;
		  }

		  // Keeps only as many leading source characters as fit.
		  return source.subSequence(start, start + maxLength);
	  }
}
