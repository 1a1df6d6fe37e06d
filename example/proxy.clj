;; A caller of the project's class: a proxy of java.io.PrintWriter made in boot.util.
(ns boot.util)

(def out (java.io.StringWriter.))

(def w (proxy [java.io.PrintWriter] [out]
         (println
           ([] (.write out "\n"))
           ([x] (.write out (str "println fn: " x "\n"))))))

(.println w "hello")       ; reaches the println fn
(.print w "no fn: ")       ; PrintWriter's own print
(.printf w "%d + %d%n" (to-array [1 2]))

(update-proxy w {"print" (fn [this x] (.write out (str "print fn: " x "\n")))})
(.print w "after update-proxy")
(update-proxy w {"println" nil})
(.println w "own println, which calls print") ; println fn gone
(.flush w)

(print (str out))
(println "class:" (.getName (class w)))
(println "loaded from:" (some-> (class w) .getProtectionDomain .getCodeSource .getLocation str))
