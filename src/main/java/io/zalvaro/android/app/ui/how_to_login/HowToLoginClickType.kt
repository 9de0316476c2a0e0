package io.zalvaro.android.app.ui.how_to_login

/**
 * Each value names the link or action tapped on the login help screen.
 */
enum class HowToLoginClickType {

    //Ссылка на страницу логина
    LOGIN,

    //Ссылка на страницу Paper Profile
    PAPER_PROFILE,

    //Ссылка на Support Bot
    SUPPORT,

    //Установка VPN/Bypass
    PAPER_VPN_PROFILE
}
