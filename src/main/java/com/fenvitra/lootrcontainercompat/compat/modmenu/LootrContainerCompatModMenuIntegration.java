/*
 * Gives the mod menu a factory that opens the config screen, with the previous screen as its
 * parent.
 */
package com.fenvitra.lootrcontainercompat.compat.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class LootrContainerCompatModMenuIntegration implements ModMenuApi {
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return LootrContainerCompatConfigScreen::new;
    }
}
