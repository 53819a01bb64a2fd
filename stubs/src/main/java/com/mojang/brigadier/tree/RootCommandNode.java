// Stand-in for Brigadier's RootCommandNode; not the real class.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

/** The top of the tree: the registered commands are its children. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null); }

    @Override public String getName() { return ""; }

    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) {}
}
