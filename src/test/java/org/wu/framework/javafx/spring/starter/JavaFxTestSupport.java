/*
 * Shared helpers that start the example Spring Boot app and then poll the JavaFX thread until a
 * query yields a value. awaitFx is the base, and awaitStage and every test check build on it.
 * engine assumes the scene root is a WebView.
 */
package org.wu.framework.javafx.spring.starter;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.wu.framework.javafx.spring.starter.example.ExampleApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 测试辅助：启动示例应用，在JavaFX线程上等待结果
 */
final class JavaFxTestSupport {

    /**
     * Returns the running context as soon as Spring has started, without waiting for any window.
     */
    static ConfigurableApplicationContext startExample(String... args) {
        return SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * 在JavaFX线程上反复执行查询，直到返回非null
     */
    static <T> T awaitFx(Callable<T> query) throws Exception {
        // Polls every 100 ms for 30 s in total, running the query once per attempt.
        for (long deadline = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < deadline; Thread.sleep(100)) {
            FutureTask<T> task = new FutureTask<>(query);
            try {
                Platform.runLater(task);
            } catch (IllegalStateException toolkitNotStarted) {
                // runLater throws while the toolkit is not started. continue still runs the
                // Thread.sleep update, so the attempt is retried 100 ms later.
                continue;
            }
            // Waits up to 10 s for the FX thread. A timeout or an exception from the query
            // propagates instead of being retried.
            T value = task.get(10, TimeUnit.SECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("等待JavaFX超时");
    }

    static Stage awaitStage() throws Exception {
        // Takes the first showing window as a Stage. The result is null until one shows, which
        // keeps the poll going.
        return awaitFx(() -> (Stage) Window.getWindows().stream().filter(Window::isShowing).findFirst().orElse(null));
    }

    static WebEngine engine(Stage stage) {
        // Throws ClassCastException if the scene root is not a WebView.
        return ((WebView) stage.getScene().getRoot()).getEngine();
    }
}
