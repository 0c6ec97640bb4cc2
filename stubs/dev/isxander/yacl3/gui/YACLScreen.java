/* Stand-in for YetAnotherConfigLib's screen: holds the config's categories and saves them the way
   its Save button does; closing it opens its parent. */
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {

    public final YetAnotherConfigLib config;
    private final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    public void save() {
        for (ConfigCategory category : config.categories()) {
            category.options().forEach(option -> option.applyValue());
            for (OptionGroup group : category.groups()) group.options().forEach(option -> option.applyValue());
        }
        config.saveFunction().run();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
