/*
 * Builds styled text from pieces: each append adds a node holding its text and its spans, and
 * create joins all node texts and applies each node's spans over exactly that node's range. Nodes
 * keep append order, and spans can still be added to a returned node until create is called.
 */
package com.quasarel.simple.utils;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanTextBuilder {
    private List<SpanTextNode> nodeList;

    public static SpanTextBuilder newInstance(){
        return new SpanTextBuilder();
    }

    private SpanTextBuilder(){
        nodeList = new ArrayList<SpanTextNode>();
    }

    public SpanTextNode append(String text){
        SpanTextNode node = new SpanTextNode(text);
        nodeList.add(node);
        return node;
    }

    public void append(String text,int color){
        SpanTextNode node = append(text);
        node.addSpan(new ForegroundColorSpan(color));
    }


    /**
     * If every node text is null or empty the result is null, not an empty string.
     */
    public SpannableString create(){
        StringBuilder sb = new StringBuilder();
        int totalLength = 0;
        for(SpanTextNode node:nodeList){
            if(!TextUtils.isEmpty(node.text)){
                totalLength += node.text.length();
                sb.append(node.text);
            }
        }
        if(totalLength <= 0){
            return null;
        }
        String totalText = sb.toString();
        SpannableString span = new SpannableString(totalText);
        int start = 0;
        int end;
        // Empty nodes are skipped in both passes so offsets line up; for "ab" then "cde", the
        // second node's spans cover 2 to 5.
        for(SpanTextNode node:nodeList){
            if(!TextUtils.isEmpty(node.text)){
                end = start + node.text.length();
                if(node.spanList != null){
                    for(Object obj:node.spanList){
                        if(obj == null){
                            continue;
                        }
                        // Exclusive at both ends, so text later inserted at either edge is not
                        // covered by the span.
                        span.setSpan(obj,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                start += node.text.length();
            }
        }
        return span;
    }

    public class SpanTextNode{
        String text;
        List<Object> spanList;
        public SpanTextNode(String text){
            this.text = text;
            spanList = new ArrayList<Object>();
        }

        public SpanTextNode addSpan(Object span){
            spanList.add(span);
            return this;
        }
    }
}
