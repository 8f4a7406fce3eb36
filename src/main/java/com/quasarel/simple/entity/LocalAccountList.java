/*
 * Keeps the saved accounts in shared preferences under one key, as JSON encrypted with AESEnc.
 * Each static helper does a full read-modify-write: readFromLocal decrypts and parses the list, an
 * instance method changes it, and writeIntoLocal serializes, encrypts and commits it. Accounts are
 * matched on the pair of username and type through isSameAccount. insertOrReplace appends a pair
 * only when it is not already present.
 */
package com.quasarel.simple.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.utils.AESEnc;
import com.quasarel.simple.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LocalAccountList {

    @Expose
    private List<AccountInfo> list;

    // 免登：读取本地存储的账户信息
    public static LocalAccountList readFromLocal(Context context){
        LocalAccountList result = null;
        // An empty default means nothing is stored yet; in that case, and when decrypting or
        // parsing throws, result stays null.
        String readString = Prefs.from(context).sp().getString("prefs_json_account_list_local", "");
        if (!TextUtils.isEmpty(readString)){
            try {
                AESEnc aesEnc = new AESEnc();
                String jsonStr = aesEnc.decrypt(readString);
                result = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonStr, LocalAccountList.class);
            } catch (Exception e){
            }
        }
        // Callers never get null, but a fresh instance has a null list rather than an empty one;
        // insertOrReplace creates the list on the first insert.
        if (result == null){
            result = new LocalAccountList();
        }
        return result;
    }

    // 免登：写入本地存储的账户信息
    public static void writeIntoLocal(Context context, LocalAccountList list){
        // When list is null, the empty string is stored, which readFromLocal reads as no saved
        // accounts.
        String putString = "";
        if (list != null){
            try {
                putString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(list);
                AESEnc aesEnc = new AESEnc();
                putString = aesEnc.encrypt(putString);
            } catch (Exception e){
            }
        }
        // commit() writes synchronously, unlike apply(), so the value is on disk when this method
        // returns.
        Prefs.from(context).edit().putString("prefs_json_account_list_local", putString).commit();
    }

    // 免登：将某一个账户信息写入
    public static void writeAccountIntoLocal(Context context, AccountInfo info){
        // A null info is ignored; otherwise the stored list is loaded, changed and rewritten, so
        // each call costs one decrypt and one encrypt.
        if (info != null){
            LocalAccountList list = readFromLocal(context);
            list.insertOrReplace(info);
            writeIntoLocal(context, list);
        }
    }

    // 免登：账号信息从本地移除掉
    public static void removeAccountFromLocal(Context context, AccountInfo info){
        if (info != null){
            LocalAccountList list = readFromLocal(context);
            // Only the username and type of info are used to find the entry; its other fields play
            // no part.
            list.removeAccountByUsername(info.getUsername(), info.getType());
            writeIntoLocal(context, list);
        }
    }

    // 免登：将一些账号信息从本地移除掉
    public static void removeAccountListFromLocal(Context context, List<AccountInfo> infoList){
        if (infoList != null){
            LocalAccountList list = readFromLocal(context);
            // One load and one save cover the whole batch, but every element must be non-null
            // because getUsername is called on each one.
            for (AccountInfo info :  infoList){
                list.removeAccountByUsername(info.getUsername(), info.getType());
            }
            writeIntoLocal(context, list);
        }
    }

    public List<AccountInfo> getList() {
        return list;
    }

    public void setList(List<AccountInfo> list) {
        this.list = list;
    }

    public void insertOrReplace(AccountInfo info){
        // Null entries, and entries whose isEmpty() returns true, leave the list unchanged.
        if (info == null || info.isEmpty()){
            return;
        }
        // Example: with a stored entry (u1, type 1, password a), inserting (u1, 1, b) only sets
        // that entry's password to b and copies no other field, while inserting (u1, 2) appends a
        // new entry.
        if (!existsAccount(info.getUsername(), info.getType())){
            // 不存在，则插入
            if (list == null){
                list = new ArrayList<>();
            }
            list.add(info);
        } else if (list != null){
            // 存在，则修改
            for (int i = 0; i < list.size(); i++){
                if (list.get(i).isSameAccount(info.getUsername(), info.getType())){
                    list.get(i).setPassword(info.getPassword());
                    break;
                }
            }
        }
    }

    public void removeAccountByUsername(String username, String type){
        if (list != null){
            // Only the first match is removed; the break stops the loop before the index shift
            // caused by remove can skip an element.
            for (int i = 0; i < list.size(); i++){
                if (list.get(i).isSameAccount(username, type)){
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Linear scan over the list; a null list returns false.
     */
    public boolean existsAccount(String username, String type){
        if (list != null){
            for (AccountInfo info : list){
                if (info.isSameAccount(username, type)){
                    return true;
                }
            }
        }
        return false;
    }

}
