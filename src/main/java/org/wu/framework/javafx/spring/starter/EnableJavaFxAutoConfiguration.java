package org.wu.framework.javafx.spring.starter;

import org.springframework.context.annotation.Import;

/**
 * 启用自动配置，导入配置文件与启动器
 */
@Import({LazyJavaFxProperties.class, SpringJavaFxLauncher.class})
public class EnableJavaFxAutoConfiguration {
}
