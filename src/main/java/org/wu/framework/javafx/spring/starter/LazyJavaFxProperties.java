package org.wu.framework.javafx.spring.starter;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 懒人JavaFx配置文件
 */
@Component
@ConfigurationProperties(prefix = "spring.lazy.javafx")
@Setter
@Getter
public class LazyJavaFxProperties {

    /**
     * 目标URL配置
     */
    private String targetUrl = "https://home.example";
    /**
     * 窗口配置
     */
    private WindowConfig window = new WindowConfig();

    /**
     * 内部类，代表窗口配置
     */
    @Setter
    @Getter
    public static class WindowConfig {
        /**
         * 窗口标题
         */
        private String title = "小明小明bug全无";
        /**
         * 窗口宽度，默认为1024
         */
        private int width = 1024;


        /**
         * 窗口高度，默认为768
         */
        private int height = 768;

    }
}
