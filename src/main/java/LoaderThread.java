final class LoaderThread extends Thread {
    private ShopScreen loader;

    LoaderThread(ShopScreen shopScreen) {
        this.loader = shopScreen;
    }

    // 后台加载数据；loadStep 达到 12 时直接切换到状态 28
    public final void run() {
        if (Screen.loadStep < 12) {
            this.loader.result = ShopScreen.getCache(loader).load();
            this.loader.state = 2;
        } else if (Screen.loadStep >= 12) {
            this.loader.state = 28;
        }
    }
}
