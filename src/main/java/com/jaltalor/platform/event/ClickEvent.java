package com.jaltalor.platform.event;

/**
 * 点击统计事件：type 1 Banner，2 导航，3 卡片（见 ClickEventCollect）
 */
public class ClickEvent {
    private int type;
    private String pageId;//频道id
    private String widgetId;//控件id
    private String widgetName;//控件名称
    private int itemPosition;//第几项/位置
    private String itemTarget;//第几项高亮词
    private String other;

    public ClickEvent(int type, String pageId, String widgetId, String widgetName, int itemPosition, String itemTarget, String other) {
        this.type = type;
        this.pageId = pageId;
        this.widgetId = widgetId;
        this.widgetName = widgetName;
        this.itemPosition = itemPosition;
        this.itemTarget = itemTarget;
        this.other = other;
    }

    public int getType() {
        return type;
    }

    public String getPageId() {
        return pageId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getItemTarget() {
        return itemTarget;
    }

    public String getOther() {
        return other;
    }
}
