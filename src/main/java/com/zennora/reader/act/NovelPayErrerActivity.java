package com.zennora.reader.act;

/**
 * 支付失败 after buying chapters or the month card: the novel pay-failure screen.
 */
public class NovelPayErrerActivity extends XiaoshuoPayErrerActivity {
}
