package com.zennora.reader.adapter;

import android.content.Context;

import com.zennora.reader.bean.BeanNovel;

import java.util.ArrayList;

/**
 * 书架编辑页的书: the bookshelf's cells, a check mark on each book selected for removal.
 */
public class ItemReadShuJiaAdapter extends ItemShuJiaAdapter {

    public ItemReadShuJiaAdapter(Context context, ArrayList<BeanNovel> novels) {
        super(context, novels);
    }
}
