/*
 * Spring Boot entry point the tests start, scanning from the example package.
 */
package org.wu.framework.javafx.spring.starter.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主应用，启动器只通过自动配置注册引入
 */
@SpringBootApplication
public class ExampleApplication {

    /**
     * Lets the example run standalone with the same arguments.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
