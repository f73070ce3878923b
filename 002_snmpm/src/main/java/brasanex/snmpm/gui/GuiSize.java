/*
 * Shared pixel sizes for GUI components; FixButton takes its default height from BUTTON_H.
 */
package brasanex.snmpm.gui;

/**
 * 定义GUI组件的大小
 */

public interface GuiSize
{
    int BUTTON_H = 24;
    int BUTTON_W = 95;
    
    int LABEL_H = 22;
    
    int FIELD_H = 22;
    
    int GRID_H = 22;
    
    /**
     * 一个字符的宽度
     */
    int CHAR_W = 8;
    
    /**
     * 默认的宽度
     */
    int DEFAULT_W = 80;
    
    int DIVIDERSIZE = 4;
    
}
