/*
 * Checks that an engine error replaces the page with one showing the message as plain text. The
 * test passes a message with tags, an entity and quotes to the engine's error handler. It then
 * waits for an h1 and compares the document text and the count of b elements.
 */
package org.wu.framework.javafx.spring.starter;

import javafx.scene.web.WebEngine;
import javafx.scene.web.WebErrorEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.wu.framework.javafx.spring.starter.JavaFxTestSupport.*;

/**
 * 网页错误显示转义后的错误页面
 */
class ErrorPageTest {

    @Test
    void showsEscapedMessageOnEngineError() throws Exception {
        startExample("--spring.lazy.javafx.target-url=about:blank");
        Stage stage = awaitStage();
        // Polls until the blank page has a document, so the engine is ready before its handler is
        // called.
        WebEngine engine = awaitFx(() -> engine(stage).getDocument() != null ? engine(stage) : null);

        String message = "<b>x</b> &lt; & \"y\"";
        awaitFx(() -> {
            engine.getOnError().handle(new WebErrorEvent(engine, WebErrorEvent.ANY, message, null));
            return true;
        });
        // An h1 appearing shows that the error page has replaced about:blank.
        Document page = awaitFx(() -> engine.getDocument().getElementsByTagName("h1").getLength() > 0
                ? engine.getDocument() : null);

        // The whole text must be the prefix followed by the raw message, so "<b>x</b>" must come
        // through as literal characters.
        assertEquals("加载失败" + message, awaitFx(() -> page.getDocumentElement().getTextContent()));
        // Zero b elements shows the message markup was escaped rather than parsed.
        assertEquals(0, awaitFx(() -> page.getElementsByTagName("b").getLength()));
    }
}
