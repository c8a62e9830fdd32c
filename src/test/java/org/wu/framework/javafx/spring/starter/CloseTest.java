/*
 * Checks that a window close request shuts down the Spring context and asks the JVM to exit with
 * status 0. The test starts the example on a blank page and waits for the showing stage. It then
 * installs a security manager that records the exit status and throws instead of exiting. Next it
 * fires the close request on the JavaFX thread, and it restores the manager before asserting.
 */
package org.wu.framework.javafx.spring.starter;

import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.wu.framework.javafx.spring.starter.JavaFxTestSupport.*;

/**
 * 关闭窗口时关闭Spring并结束程序
 */
class CloseTest {

    @Test
    void closingWindowClosesSpringAndExitsWithZero() throws Exception {
        ConfigurableApplicationContext context = startExample("--spring.lazy.javafx.target-url=about:blank");
        Stage stage = awaitStage();

        AtomicReference<Integer> exitStatus = new AtomicReference<>();
        // checkPermission is empty, so every other permission is granted and only checkExit steps
        // in.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                // Throwing is what makes System.exit return control to the test instead of ending
                // the JVM.
                throw new SecurityException("测试中不退出JVM");
            }
        });
        try {
            // awaitFx runs the lambda on the JavaFX thread, and returning true ends the poll after
            // one pass.
            awaitFx(() -> {
                try {
                    stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
                } catch (SecurityException expected) {
                    // System.exit 已被记录
                }
                return true;
            });
        } finally {
            // This runs in finally, so the recording manager is removed even if waiting times out.
            System.setSecurityManager(null);
        }

        assertFalse(context.isActive());
        // exitStatus stays null if exit was never called, so this also fails in that case.
        assertEquals(0, exitStatus.get());
    }
}
