/*
 * Two-level tokenizer over one string: find advances to the next segment ended by a delimiter,
 * then nextToken or next split within that segment. For example, with "a=1&b=2", find("&") selects
 * "a=1", nextToken("=") gives "a" and next gives "1". A second find("&") selects "b=2", and a
 * third returns false.
 */
package com.calbelio.vdownloader.utils;

public class TextScanner {

    private String source; //源字符串
    private int start = 0;
    private int end = 0;
    private int delimiterLength = 0;

    public TextScanner(String s){
        source = s;
    }

    public boolean find(String delimiter){
        // find next token
        start = end + delimiterLength;
        if(start < source.length()){
            if(delimiter == null){
                end = source.length();
                return true;
            }

            int pos = source.indexOf(delimiter, start);
            if(pos > 0) {
                end = pos;
                delimiterLength = delimiter.length();
            }else {// 没有分隔符
                end = source.length();
                delimiterLength = 0;
            }
            return true;
        }
        return false;
    }

    /**
     * 返回当前片段的剩余部分
     */
    public String next(){
        return nextToken(null);
    }

    public String nextToken(String delimiter){
        if(start >= end)
            return null;

        if(delimiter == null){
            String substr = source.substring(start, end);
            start = end;
            return substr;
        }

        int pos = source.indexOf(delimiter, start);
        // A delimiter beyond the segment end does not count, so the token is the rest of the
        // segment.
        if(pos < 0 || pos >= end){
            String substr = source.substring(start, end);
            start = end;
            return substr;
        }

        String substr = source.substring(start, pos);
        start = pos + delimiter.length();
        return substr;
    }
}
