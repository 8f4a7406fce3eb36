/*
 * Describes one row of a settings list: a type code chosen by a static factory, plus an optional
 * tag, name, tips text, icon resource id, visibility and red-dot flag. Those optional values are
 * set through setters that return the same object, so calls can be chained. The private
 * constructor means new instances come only from the factories, which set type to one of the codes
 * defined below. The isTypeOf methods and check let list code branch on the kind of row.
 */
package com.quasarel.simple.entity;

public class SettingAction {
    /**
     * The action and button factories store the given tag; the divider factories below take no
     * tag, so getTag returns null for them.
     */
    public static SettingAction fromAction(String tag) {
        SettingAction action = new SettingAction(TYPE_OF_ACTION);
        action.setTag(tag);
        return action;
    }

    public static SettingAction fromNormalAction(String tag) {
        SettingAction action = new SettingAction(TYPE_OF_NORMAL_ACTION);
        action.setTag(tag);
        return action;
    }

    public static SettingAction fromSecondAction(String tag) {
        SettingAction action = new SettingAction(TYPE_OF_SECOND_ACTION);
        action.setTag(tag);
        return action;
    }

    public static SettingAction fromThirdAction(String tag) {
        SettingAction action = new SettingAction(TYPE_OF_THIRD_ACTION);
        action.setTag(tag);
        return action;
    }

    public static SettingAction fromButton(String tag) {
        SettingAction action = new SettingAction(TYPE_OF_BUTTON);
        action.setTag(tag);
        return action;
    }

    public static SettingAction fromDivider() {
        return new SettingAction(TYPE_OF_DIVIDER);
    }

    public static SettingAction fromNormalDivider() {
        return new SettingAction(TYPE_OF_NORMAL_DIVIDER);
    }

    public static SettingAction fromSmallDivider() {
        return new SettingAction(TYPE_OF_SMALL_DIVIDER);
    }

    /**
     * Type codes are distinct ints compared only by equality; their numeric order means nothing in
     * this class.
     */
    private static final int TYPE_OF_DIVIDER = 1;
    private static final int TYPE_OF_BUTTON = 3;
    private static final int TYPE_OF_SMALL_DIVIDER = 4;
    private static final int TYPE_OF_NORMAL_DIVIDER = 6;
    private static final int TYPE_OF_ACTION = 0;
    private static final int TYPE_OF_NORMAL_ACTION = 5;
    private static final int TYPE_OF_SECOND_ACTION = 7;
    private static final int TYPE_OF_THIRD_ACTION = 8;
    public int type;

    /**
     * Every row starts visible, while showRedDot and iconResId keep their defaults of false and 0
     * until set.
     */
    private SettingAction(int type) {
        this.type = type;
        this.isVisible = true;
    }

    private String tag;
    private String name;
    private String tips;
    private boolean isVisible;
    /**
     * 是否显示红点
     */
    private boolean showRedDot;

    private int iconResId;

    public String getTag() {
        return tag;
    }

    /**
     * Returns this so a factory call can be chained, e.g.
     * fromAction("x").setName("n").setIconResId(id).
     */
    public SettingAction setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getName() {
        return name;
    }

    public SettingAction setName(String name) {
        this.name = name;
        return this;
    }

    public String getTips() {
        return tips;
    }

    public SettingAction setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public int getIconResId() {
        return iconResId;
    }

    public SettingAction setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public SettingAction setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
        return this;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public SettingAction setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        return this;
    }


    public boolean isTypeOfAction() {
        return type == TYPE_OF_ACTION;
    }

    /**
     * True for four kinds (action, normal action, button and second action); third action and
     * every divider type give false. For example, fromSecondAction(t).check() is true, while
     * fromThirdAction(t).check() is false.
     */
    public boolean check() {
        return isTypeOfAction() || isTypeOfNormalAction() || isTypeOfButton() || isTypeOfSecondAction();
    }


    public boolean isTypeOfNormalAction() {
        return type == TYPE_OF_NORMAL_ACTION;
    }

    public boolean isTypeOfSecondAction() {
        return type == TYPE_OF_SECOND_ACTION;
    }

    public boolean isTypeOfThirdAction() {
        return type == TYPE_OF_THIRD_ACTION;
    }

    public boolean isTypeOfButton() {
        return type == TYPE_OF_BUTTON;
    }

    public boolean isTypeOfSmallDivider() {
        return type == TYPE_OF_SMALL_DIVIDER;
    }

    public boolean isTypeOfDivider() {
        return type == TYPE_OF_DIVIDER;
    }


}
