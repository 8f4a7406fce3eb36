/*
 * EditText that groups typed characters into blocks of four separated by spaces. On each text
 * change the watcher decides whether to rebuild the text: always for edits before the end, and for
 * edits at the end only when the length reaches a multiple of five. A rebuild strips all spaces
 * and regroups the characters. It then sets the text with the watcher detached, so setText does
 * not re-enter it, and places the cursor. getTextWithoutSpace returns the characters without
 * spaces.
 */
package com.quasarel.simple.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardInputEditText extends EditText{
    private TextWatcher watcher = new TextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s ==null){
                return;
            }
            // True when the changed range ends before the end of the text, meaning an edit in the
            // middle.
            boolean isMemory = start+count<s.length();
            // At the end, a length of 5, 10 or 15 means a character landed where a space belongs.
            // Typing 5 after "1234" gives "1234 5", and deleting the 5 from "1234 5" leaves "1234
            // ", which regroups to "1234".
            boolean isCharLengthCanDivide = !isMemory&&(s.length()>0&&s.length()%5 ==0);
            if(isMemory || isCharLengthCanDivide ){
                String beforeStr = s.toString();
                String afterStr = beforeStr.replace(" ","");
                StringBuilder sb = new StringBuilder();
                for (int i=0;i<afterStr.length();i+=4){
                    if(i>0){
                        sb.append(" ");
                    }
                    if(i+4<=afterStr.length()){
                        sb.append(afterStr.substring(i,i+4));
                    }else{
                        sb.append(afterStr.substring(i,afterStr.length()));
                    }
                }
                // Detached during setText; otherwise the watcher would run again on its own
                // output.
                CardInputEditText.this.removeTextChangedListener(watcher);
                setText(sb);
                //非在尾部的单个字符插入或删除 按插入位置调整光标
                if(isMemory && count<=1){
                    if(isMemory){
                        if(count==0){
                            // 删除
                            int index = start-Math.min(before,1);
                            // Deleting the 5 from "1234 5678" gives start 5 and index 4, so the
                            // cursor lands before the space at 4. Deleting the 6 gives index 5,
                            // which moves to 6.
                            if((index+1)%5 ==0){
                                //第五位删除情况 如果删除的值不是第一位的话 就让光标左移动一位
                                int deleteIndex = index>0? index:0;

                                setSelection(deleteIndex);
                            }else {
                                index += 1;
                                index = index > sb.length()?sb.length():index;
                                setSelection(index);
                            }
                        }else {
                            // Inserting 9 at position 4 in "1234 5678" yields "1234 9567 8". Index
                            // 5 falls on a space slot and moves to 6, right after the 9.
                            int index = start -before+count;
                            //第五位插入情况 光标跳到下个空格的后面
                            if(index%5==0){
                                index+=1;
                                index = index>=sb.length()?sb.length():index;
                                setSelection(index);
                            }else {
                                setSelection(start - before + count);
                            }
                        }
                    }
                }else {
                    //在尾部或多个字符插入 移动光标到字符串结尾
                    setSelection(sb.length());
                }
                // Reattached last so that later edits are formatted again.
                CardInputEditText.this.addTextChangedListener(watcher);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public CardInputEditText(Context context) {
        // Delegates so the watcher is added once, in the two-argument constructor.
        this(context,null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(watcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(watcher);
    }

    public String getTextWithoutSpace(){
        return super.getText().toString().replace(" ","");
    }


}
