/*
 * Once Spring reports the application ready, this listener copies its injected properties and
 * context into static fields and starts a JavaFX application on a new thread. JavaFX constructs
 * JavaFxApp itself, so that instance reads the static fields rather than injected beans. The app
 * shows a WebView that loads the configured URL and replaces the page with an escaped error
 * message if loading fails. Closing the window closes the Spring context and ends the JVM.
 */
package org.wu.framework.javafx.spring.starter;

import jakarta.annotation.Resource;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebErrorEvent;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Spring JavaFx 启动器，Spring容器准备就绪后启动javaFx项目，加载targetUrl页面
 */
@Slf4j
public class SpringJavaFxLauncher implements ApplicationListener<ApplicationReadyEvent> {


    /**
     * 懒人JavaFx配置文件资源
     */
    @Resource
    private LazyJavaFxProperties lazyJavaFxProperties;

    /**
     * 应用上下文资源
     */
    @Resource
    private ConfigurableApplicationContext applicationContext;

    // 设置成静态的，供由JavaFX创建的JavaFxApp实例访问
    private static ConfigurableApplicationContext staticApplicationContext;
    /**
     * 静态懒人JavaFx配置文件，供JavaFxApp使用
     */
    private static LazyJavaFxProperties staticLazyJavaFxProperties;

    /**
     * 应用就绪事件，用于启动JavaFx应用
     *
     * @param event 应用就绪事件
     */
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {

        // 静态设置资源
        staticApplicationContext = applicationContext;
        // Both static fields are assigned before the thread starts, so start() sees them set when
        // JavaFX calls it.
        staticLazyJavaFxProperties = lazyJavaFxProperties;

        // 关闭无头模式
        System.setProperty("java.awt.headless", "false");


        try {
            // 启动JavaFX在新线程中
            new Thread(() -> {
                // Application.launch blocks until the JavaFX application exits, so it runs on its
                // own thread and leaves the Spring event thread free.
                Application.launch(JavaFxApp.class);
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaFx应用
     */
    public static class JavaFxApp extends Application {
        /**
         * 启动Application
         */
        @Override
        public void start(Stage stage) {
            WebView webView = new WebView();
            WebEngine webEngine = webView.getEngine();

            // 添加错误处理
            webEngine.setOnError((WebErrorEvent error) -> {
                log.error("网页加载错误: {}", error.getMessage());
                // String.valueOf turns a null message into the text "null", so escapeHtml never
                // receives null.
                webEngine.loadContent("<h1>加载失败</h1><p>" + escapeHtml(String.valueOf(error.getMessage())) + "</p>");
            });

            final String url = staticLazyJavaFxProperties.getTargetUrl();
            log.info("加载 URL: {}", url);
            // Loading is asynchronous, so the stage is configured and shown while the page is
            // still loading.
            webEngine.load(url);

            // 设置窗口标题
            stage.setTitle(staticLazyJavaFxProperties.getWindow().getTitle());
            // With the defaults, the window opens at 1024 by 768.
            stage.setWidth(staticLazyJavaFxProperties.getWindow().getWidth());
            stage.setHeight(staticLazyJavaFxProperties.getWindow().getHeight());

            // 设置场景
            stage.setScene(new Scene(webView));

            // 窗口关闭时同时关闭 Spring Boot 应用
            stage.setOnCloseRequest((WindowEvent event) -> {
                // The Spring context is closed first, then the JavaFX toolkit is stopped, and
                // System.exit(0) ends any threads still running.
                staticApplicationContext.close();
                Platform.exit();
                System.exit(0);
            });
            stage.show();
        }

        // 转义HTML特殊字符，防止错误信息被当作页面内容解析
        private static String escapeHtml(String text) {
            // & must be replaced first; otherwise the entities added by the later replacements
            // would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
            return text.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;")
                    .replace("'", "&#39;");
        }
    }
}
