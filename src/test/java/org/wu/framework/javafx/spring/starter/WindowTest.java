/*
 * Checks that the window loads the configured target URL and applies the title and size from
 * properties. The test writes a small HTML file to a temp dir and starts the app with its file URI
 * and window settings. It then reads the page text, stage title and size on the JavaFX thread.
 */
package org.wu.framework.javafx.spring.starter;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.wu.framework.javafx.spring.starter.JavaFxTestSupport.*;

/**
 * 窗口按配置显示targetUrl页面
 */
class WindowTest {

    @Test
    void showsTargetPageWithConfiguredTitleAndSize(@TempDir Path dir) throws Exception {
        Path page = Files.writeString(dir.resolve("page.html"),
                "<html><head><title>Test page</title></head><body><p id=\"text\">hello window</p></body></html>");
        startExample("--spring.lazy.javafx.target-url=" + page.toUri(),
                "--spring.lazy.javafx.window.title=Demo window",
                "--spring.lazy.javafx.window.width=640",
                "--spring.lazy.javafx.window.height=480");

        Stage stage = awaitStage();
        // The engine title becoming "Test page" shows this file has loaded. Only then is the
        // element with id text read.
        String text = awaitFx(() -> "Test page".equals(engine(stage).getTitle())
                ? engine(stage).getDocument().getElementById("text").getTextContent() : null);

        assertEquals("hello window", text);
        assertEquals("Demo window", awaitFx(stage::getTitle));
        // Width and height are read on the FX thread after the stage is showing.
        assertEquals(640, awaitFx(stage::getWidth));
        assertEquals(480, awaitFx(stage::getHeight));
    }
}
