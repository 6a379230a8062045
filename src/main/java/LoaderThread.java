/**
 * Background worker for ShopScreen: run writes the cache's load() result to sendResult and then
 * sets state 2; at the purchase limit no load runs.
 */
final class LoaderThread extends Thread {
    private ShopScreen loader;

    LoaderThread(ShopScreen shopScreen) {
        this.loader = shopScreen;
    }

    // 后台加载数据；purchaseCount 达到 12 时直接切换到状态 28
    public final void run() {
        if (GameUtil.purchaseCount < 12) {
            this.loader.sendResult = ShopScreen.getCache(loader).load();
            this.loader.state = 2;
        } else if (GameUtil.purchaseCount >= 12) {
            this.loader.state = 28;
        }
    }
}
