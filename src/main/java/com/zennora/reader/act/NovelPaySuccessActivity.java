package com.zennora.reader.act;

/**
 * 支付成功 after buying chapters or the month card: the novel pay-success screen.
 */
public class NovelPaySuccessActivity extends XiaoshuoPaySuccessActivity {
}
