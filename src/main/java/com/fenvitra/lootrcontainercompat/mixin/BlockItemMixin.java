/*
 * Marks a block entity as player-placed once a placement succeeds. The hook runs when the targeted
 * place method returns. It looks up the block entity at the context's position and passes it to
 * CompatManager.markPlayerPlaced. It skips placements whose result fails method_23665, worlds that
 * are not class_3218, and contexts where method_8036 is null.
 */
package com.fenvitra.lootrcontainercompat.mixin;

import com.fenvitra.lootrcontainercompat.CompatManager;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public abstract class BlockItemMixin {
    @Inject(method = "place", at = @At("RETURN"))
    private void lootrCompat$markPlayerPlaced(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        class_1269 result = cir.getReturnValue();
        if (!result.method_23665() || !(context.method_8045() instanceof class_3218) || context.method_8036() == null) {
            return;
        }

        class_3218 world = (class_3218) context.method_8045();
        class_2338 originPos = context.method_8037();
        // Whatever the world returns for the origin position is passed on without a type check, so
        // any filtering is left to markPlayerPlaced.
        class_2586 originEntity = world.method_8321(originPos);
        CompatManager.markPlayerPlaced(originEntity);
    }
}
